// Stand-in for the Easemob IM SDK's EMChat: the SDK entry point, asked for its version; init keeps the app context (new-message broadcasts, the stored sign-in) and signs the stored user in again.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMChatManager.getInstance().restore();
    }

    public String getVersion() {
        return "stand-in";
    }
}
