/*
 * Handles the outcome of a group-owner change for ChangeGrouOwner on the handler's thread. The
 * loading dialog is always dismissed first. Then what 0 means success, and any other code shows
 * the text carried in obj.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;

import com.telvato.biz.impl.GroupManager;

final class ChangeOwnerHandler extends Handler {

	final ChangeGrouOwner changeOwnerActivity;
	
	ChangeOwnerHandler(ChangeGrouOwner owner) {
		changeOwnerActivity = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		ChangeGrouOwner.dismissDialog(changeOwnerActivity);
    	switch (msg.what) {
    	case -1012 :
    		changeOwnerActivity.showToast((String)msg.obj);
    		break ;
    	// On success obj holds the new Hx group id, which GroupManager swaps in. Result code 1001
    	// is stored and set before finishing, so the calling screen receives it.
    	case 0 :
    		changeOwnerActivity.showToast("更换管理员成功");
    		String newHxGroupId = (String)msg.obj;
    		GroupManager.getInstance().exchangeHxGroupId(newHxGroupId);
    		changeOwnerActivity.resultCode = 1001;
			changeOwnerActivity.setResult(1001);
    		changeOwnerActivity.finish();
    		break ;
    	default :
    		changeOwnerActivity.showToast((String)msg.obj);
    		break ;
    	}
	}

	
}
