/*
 * Bridges a ResultCallback to ChangeOwnerHandler. The result type becomes Message.what and the
 * payload Message.obj, so the handler processes it on its own thread.
 */
package com.telvato.activity;

import android.os.Message;

import com.telvato.biz.ResultCallback;

final class ChangeOwnerResultCallback implements ResultCallback{

	final ChangeGrouOwner changeOwnerActivity;
	
	ChangeOwnerResultCallback(ChangeGrouOwner owner) {
		changeOwnerActivity = owner;
	}

	@Override
	public final void onResult(int type, Object obj) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = obj;

		changeOwnerActivity.handler.sendMessage(msg);
	}
	
}
