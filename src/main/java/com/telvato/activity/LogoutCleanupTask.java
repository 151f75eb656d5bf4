/*
 * Tears down local session state after a successful logout and returns to the login home. It
 * clears StateCleaner's state, dismisses the loading dialog, resets the stored root path and stops
 * every toy play session. It then empties the conversation, group and user-info caches, finishes
 * the chat and main screens if they are registered, starts the login screen and finishes
 * MyActivity.
 */
package com.telvato.activity;

import android.content.Intent;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.LoginHomeActivityV2;
import com.thirdparty.state.StateCleaner;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.ToyPlayManager;
import com.telvato.biz.impl.ToyPlaySession;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.config.AppConfig;
import com.telvato.widget.LoadingDialog;

import java.util.Collection;

final class LogoutCleanupTask implements Runnable {
    final ImLogoutCallback callback;

    LogoutCleanupTask(ImLogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        StateCleaner.clear();
        LoadingDialog.dismiss();
        AppConfig.clearRootFilePath();
        for (ToyPlaySession session : (Collection<ToyPlaySession>) ToyPlayManager.getInstance().getAllSessions()) {
            session.stopPlaying();
        }
        ConversationManager.getInstance().clearConversation();
        GroupManager.getInstance().logout();
        UserInfoManager2.getInstance(callback.activity.getApplicationContext()).clear();
        // A stored username equal to this fixed label is reset to empty; any other saved username
        // is kept.
        if ("微信用户登录".equals(AppConfig.getWawaUsername())) {
            AppConfig.setWawaUsername("");
        }
        if (DemoApplication.getInstance().activits.containsKey("ChatActivity")) {
            DemoApplication.getInstance().activits.get("ChatActivity").finish();
        }
        // Screens are looked up by name in DemoApplication's activits map, and absent names are
        // skipped.
        if (DemoApplication.getInstance().activits.containsKey("MainActivity")) {
            DemoApplication.getInstance().activits.get("MainActivity").finish();
        }
        callback.activity.startActivity(new Intent(callback.activity, LoginHomeActivityV2.class));
        callback.activity.finish();
    }
}
