/*
 * Bridges the chat SDK's connection callbacks to the activity. Each event is logged with the
 * formatted server time and then posted with runOnUiThread. The banner changes therefore run on
 * the UI thread whichever thread delivered the callback.
 */
package com.easemob.chatuidemo.activity;

import com.easemob.EMConnectionListener;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

class CopyOfChatActivity$MyConnectionListener implements EMConnectionListener {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$MyConnectionListener(CopyOfChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConnected() {
      WawaLog.debug("ChatActivity", "onConnected:" + TimeUtils.formatServerNow());
      this.activity.runOnUiThread(new CopyOfChatActivity$MyConnectionListener$HideErrorBanner(this));
   }

   @Override
   public void onDisconnected(int error) {
      WawaLog.debug("ChatActivity", "onConnected:" + TimeUtils.formatServerNow());
      this.activity.runOnUiThread(new CopyOfChatActivity$MyConnectionListener$ShowError(this, error));
   }
}
