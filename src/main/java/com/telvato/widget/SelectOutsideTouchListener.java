/*
 * Touch handler on SelectPopupWindow's content view: dismisses the popup on a finger-up above the
 * view's top edge, and returns true for every event.
 */
package com.telvato.widget;

import android.view.MotionEvent;
import android.view.View;

final class SelectOutsideTouchListener implements View.OnTouchListener {
	final SelectPopupWindow popup;
	
	SelectOutsideTouchListener(SelectPopupWindow popup){
		this.popup=popup;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {     
		int height=popup.contentView.getTop();    
	    int y=(int) event.getY();    
	    if(event.getAction()==MotionEvent.ACTION_UP){    
	         // For example, with a top of 40, a release at y 10 dismisses the popup, while a
	         // release at y 50 does not.
	         if(y<height){     
	        	 popup.dismiss();    
	         }    
	     }              
	    
	    return true;     
	}

}
