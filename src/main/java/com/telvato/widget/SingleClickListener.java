/*
 * Button handler for SingleButtonDialog: dismisses the dialog, then calls dismissCallback.onDimiss
 * when a callback has been set.
 */
package com.telvato.widget;

import android.view.View;

final class SingleClickListener implements View.OnClickListener {
	final SingleButtonDialog dialog;
	
	SingleClickListener(SingleButtonDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dialog.dismiss();
		if(dialog.dismissCallback!=null){
			dialog.dismissCallback.onDimiss();
		}
	}
}
