/*
 * Confirm action of the "toy not connected" dialog that Myhandler builds. It clears the activity's
 * dialog reference and opens the toy settings screen, passing the chat user name as the "hxgid"
 * extra.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;

import com.telvato.activity.ToySettingActivity;
import com.telvato.widget.OkListener;

class CopyOfChatActivity$Myhandler$OpenToySettings implements OkListener {
   final CopyOfChatActivity$Myhandler myhandler;

   CopyOfChatActivity$Myhandler$OpenToySettings(CopyOfChatActivity$Myhandler myhandler) {
      this.myhandler = myhandler;
   }

   @Override
   public void onOk() {
   this.myhandler.activity.alterDialog = null;
   Intent intent = new Intent(this.myhandler.activity,ToySettingActivity.class);
   intent.putExtra("hxgid", this.myhandler.activity.toChatUsername);
   this.myhandler.activity.startActivity(intent);
   }
}
