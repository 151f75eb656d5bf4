/*
 * Handler running on the given looper. On message code 0 it calls TimedDialog's dismiss; other
 * codes are ignored.
 */
package com.telvato.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TimedDialogHandler extends Handler {
	final TimedDialog dialog;
	
	TimedDialogHandler(TimedDialog dialog, Looper looper) {
		super(looper);
		this.dialog=dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			this.dialog.dismiss();
			break;
		}
		}
	}

}
