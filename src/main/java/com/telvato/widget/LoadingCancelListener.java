/*
 * Clears LoadingDialog's shared showing flag when the loading dialog is cancelled, so the next
 * show builds a new dialog.
 */
package com.telvato.widget;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(DialogInterface dialog) {
		LoadingDialog.isShowing = false;
	}

}
