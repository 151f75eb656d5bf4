/*
 * Listens for one broadcast action and, when it arrives, reloads the assistant chat list and then
 * scrolls it to the newest entry; every other action is ignored.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AssistantActionReceiver extends BroadcastReceiver {
    final AssistantActivity activity;

    AssistantActionReceiver(final AssistantActivity assistantActivity) {
        this.activity = assistantActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
        	case "com.telvato.parent.receiv.assistant":
        		 // The refresh runs before the scroll, so the scroll goes to the last row of the
        		 // reloaded list.
        		 this.activity.chatAdapter.refresh();
        		 this.activity.chatAdapter.scrollToBottom();
        		 break;
        	default:
                break;
        }
       
    }
}
