/*
 * Touch handler on ItemPopupWindow's content view: on finger-up with y less than the content
 * view's top, it dismisses the popup. It returns true for every event, consuming it.
 */
package com.telvato.widget;

import android.view.MotionEvent;
import android.view.View;

final class ItemOutsideTouchListener implements View.OnTouchListener {
	final ItemPopupWindow popup;

	ItemOutsideTouchListener(ItemPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}

		return true;
	}

}
