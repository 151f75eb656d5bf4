/*
 * Turns status changes and errors from the Baidu voice recognition client into updates on the chat
 * activity: the recognition flag, the volume updater, the status text and the recognition result.
 */
package com.easemob.chatuidemo.activity;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.telvato.server.WawaLog;

class CopyOfChatActivity$MyVoiceRecogListener implements VoiceRecognitionClient.VoiceClientStatusChangeListener {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$MyVoiceRecogListener(CopyOfChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClientStatusChange(int status, Object result) {
      switch(status) {
      // Status 0 marks recognition as running and restarts the volume updater; removing it first
      // leaves only one pending post, which runs 100 ms later.
      case 0:
         this.activity.isRecognition = true;
         this.activity.handler.removeCallbacks(this.activity.mUpdateVolume);
         this.activity.handler.postDelayed(this.activity.mUpdateVolume, 100L);
         break;
      case 4:
         this.activity.isRecognition = false;
         this.activity.mStartRecordTv.setText("识别中...");
         break;
      // Statuses 5 and 10 both hand the result to updateRecognitionResult and differ only in the
      // boolean they pass.
      case 5:
         this.activity.updateRecognitionResult(result, true);
         break;
      case 10:
         this.activity.updateRecognitionResult(result, false);
         break;
      // Status 61440 only clears the recognition flag, and any unlisted status is ignored.
      case 61440:
         this.activity.isRecognition = false;
      }

   }

   @Override
   public void onError(int errorType, int errorCode) {
      WawaLog.debug("ChatActivity", "onError:" + errorCode);
      this.activity.mStartRecordTv.setText("");
      // The status text is cleared for every error, but only code 131074 shows a toast telling the
      // user nothing was said, dismissed after 1500 ms.
      switch(errorCode) {
      case 131074:
         this.activity.toastDialog.show("你没有说话哦");
         this.activity.toastDialog.delayDismiss(1500L);
      default:
      }
   }

   @Override
   public void onNetworkStatusChange(int status, Object data) {
   }
}
