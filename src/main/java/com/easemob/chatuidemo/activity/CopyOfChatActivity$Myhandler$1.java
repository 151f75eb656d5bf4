package com.easemob.chatuidemo.activity;

import com.telvato.widget.CancelCallback;

class CopyOfChatActivity$Myhandler$1 implements CancelCallback {
   final CopyOfChatActivity$Myhandler myhandler;

   CopyOfChatActivity$Myhandler$1(CopyOfChatActivity$Myhandler myhandler) {
      this.myhandler = myhandler;
   }

   @Override
   public void onCancle() {
   // Dismissing clears the activity's dialog reference.
   this.myhandler.activity.alterDialog = null;
   }
}
