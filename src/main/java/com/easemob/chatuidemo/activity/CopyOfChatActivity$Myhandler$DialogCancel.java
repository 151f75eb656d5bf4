/*
 * Cancel callback for the chat screen's confirm dialog, reaching the activity through the handler
 * it was made for.
 */
package com.easemob.chatuidemo.activity;

import com.telvato.widget.CancelCallback;

class CopyOfChatActivity$Myhandler$DialogCancel implements CancelCallback {
   final CopyOfChatActivity$Myhandler myhandler;

   CopyOfChatActivity$Myhandler$DialogCancel(CopyOfChatActivity$Myhandler myhandler) {
      this.myhandler = myhandler;
   }

   @Override
   public void onCancle() {
   // Dismissing clears the activity's dialog reference.
   this.myhandler.activity.alterDialog = null;
   }
}
