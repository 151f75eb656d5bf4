/*
 * Handles the result of a family-circle action for FamilyActivity. Whatever the code, it posts a
 * task to the UI thread that dismisses the loading dialog. Code 0 clears the cached group,
 * user-info and conversation state, closes any registered chat screen and finishes the activity.
 * Any other code is passed on to the activity's handler.
 */
package com.telvato.activity;

import android.os.Message;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.ResultCallback;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.UserInfoManager2;

final class FamilyActionCallback implements ResultCallback {
    final FamilyActivity activity;

    FamilyActionCallback(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, final Object res) {
        activity.runOnUiThread(new FamilyUiRefreshTask(this));
        if (code == 0) {
            GroupManager.getInstance().clearAll();
            UserInfoManager2.getInstance(this.activity.getApplicationContext()).clear();
            ConversationManager.getInstance().clearConversation();
            if (DemoApplication.getInstance().activits.containsKey("ChatActivity")) {
                DemoApplication.getInstance().activits.get("ChatActivity").finish();
            }
            this.activity.finish();
            return;
        }
        // A non-zero code travels as what and res as obj, so the handler can show it on the UI
        // thread.
        Message m = new Message();
        m.what = code;
        m.obj = res;
        activity.handler.sendMessage(m);
    }
}
