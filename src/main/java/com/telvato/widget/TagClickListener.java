/*
 * Click handler shared by TagPopupWindow's cancel view and added buttons. It passes the view's
 * tag, cast to String, to the listener when one is set, then dismisses the popup.
 */
package com.telvato.widget;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
	final TagPopupWindow popup;
	
	TagClickListener(TagPopupWindow popup){
		this.popup=popup;
	}

	@Override
	public final void onClick(View view) {
        if (this.popup.listener != null) {
        	this.popup.listener.onClick((String) view.getTag());
        }

        view.getId();

        this.popup.dismiss();
	}
}
