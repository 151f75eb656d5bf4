/*
 * Runs on the UI thread after a disconnect and picks what to show from the error code.
 */
package com.easemob.chatuidemo.activity;

import android.view.View;

import com.easemob.util.NetUtils;

class CopyOfChatActivity$MyConnectionListener$ShowError implements Runnable {
   final CopyOfChatActivity$MyConnectionListener listener;
   private final int error;

   CopyOfChatActivity$MyConnectionListener$ShowError(CopyOfChatActivity$MyConnectionListener listener, int error) {
      this.listener = listener;
      this.error = error;
   }

   @Override
   public void run() {
      // Error -1023 shows nothing, and -1014 opens the conflict dialog instead of the banner.
      if(this.error != -1023) {
         if(this.error == -1014) {
            this.listener.activity.showConflictDialog();
         } else {
            this.listener.activity.errorItem.setVisibility(View.VISIBLE);
            // Any other code shows the banner. With a network present it reports that the chat
            // server can't be reached; otherwise it asks the user to check network settings.
            if(NetUtils.hasNetwork(this.listener.activity)) {
               this.listener.activity.errorText.setText("连接不到聊天服务器");
            } else {
               this.listener.activity.errorText.setText("当前网络不可用，请检查网络设置");
            }
         }
      }

   }
}
