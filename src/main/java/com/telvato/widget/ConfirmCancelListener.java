/*
 * Cancel-button handler for ConfirmDialog: dismisses the underlying Dialog first, then calls
 * cancelCallback when one has been set.
 */
package com.telvato.widget;

import android.view.View;

final class ConfirmCancelListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	
	ConfirmCancelListener(ConfirmDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dialog.dismiss();
		if(this.dialog.cancelCallback!=null){
			this.dialog.cancelCallback.onCancle();
		}
	}

}
