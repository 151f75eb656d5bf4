/*
 * Cancel listener that TimedDialog attaches to its Dialog; onCancel takes no action.
 */
package com.telvato.widget;

import android.content.DialogInterface;

final class TimedDialogCancelListener implements DialogInterface.OnCancelListener {
	final TimedDialog dialog;
	
	TimedDialogCancelListener(TimedDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
				
	}

}
