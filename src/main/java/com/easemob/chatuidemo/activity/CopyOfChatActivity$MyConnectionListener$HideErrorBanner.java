/*
 * Posted to the UI thread when the chat connection is restored, so that the activity's connection
 * error banner is hidden there.
 */
package com.easemob.chatuidemo.activity;

import android.view.View;

class CopyOfChatActivity$MyConnectionListener$HideErrorBanner implements Runnable {
   final CopyOfChatActivity$MyConnectionListener listener;

   CopyOfChatActivity$MyConnectionListener$HideErrorBanner(CopyOfChatActivity$MyConnectionListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.activity.errorItem.setVisibility(View.GONE);
   }
}
