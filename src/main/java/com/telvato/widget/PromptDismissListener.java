/*
 * Forwards every dismissal of PromptDialog's Dialog to its dismissCallback when one is set; the
 * DialogInterface argument is not used.
 */
package com.telvato.widget;

import android.content.DialogInterface;

final class PromptDismissListener implements DialogInterface.OnDismissListener {
	final PromptDialog dialog;;
	
	PromptDismissListener(PromptDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(this.dialog.dismissCallback!=null){
			this.dialog.dismissCallback.onDisMiss();
		}
	}

}
