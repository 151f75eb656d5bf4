package com.easemob.chatuidemo.activity;

import android.view.View;

class CopyOfChatActivity$MyConnectionListener$1 implements Runnable {
   final CopyOfChatActivity$MyConnectionListener listener;

   CopyOfChatActivity$MyConnectionListener$1(CopyOfChatActivity$MyConnectionListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      // The connection is back, so the error banner is hidden.
      this.listener.activity.errorItem.setVisibility(View.GONE);
   }
}
