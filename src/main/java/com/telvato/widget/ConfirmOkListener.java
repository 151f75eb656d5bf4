/*
 * OK-button handler for ConfirmDialog: dismisses the dialog, then calls okCallback.onOk when a
 * callback has been set.
 */
package com.telvato.widget;

import android.view.View;

final class ConfirmOkListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	
	ConfirmOkListener(ConfirmDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dialog.dismiss();
		if(this.dialog.okCallback!=null){
			this.dialog.okCallback.onOk();
		}
	}

}
