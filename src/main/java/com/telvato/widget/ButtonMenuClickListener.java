/*
 * Handles clicks on ButtonMenuPopup buttons: passes the clicked view's tag, cast to String, to the
 * popup's listener when one is set, then dismisses the popup.
 */
package com.telvato.widget;

import android.view.View;

final class ButtonMenuClickListener implements View.OnClickListener {
	final ButtonMenuPopup menuPopup;
	
	ButtonMenuClickListener(ButtonMenuPopup menuPopup){
		this.menuPopup=menuPopup;
	}

	@Override
	public final void onClick(View view) {
        if (this.menuPopup.listener != null) {
        	this.menuPopup.listener.onClick((String) view.getTag());
        }

        view.getId();

        this.menuPopup.dismiss();
	}
}
