/*
 * Handler that runs the chat activity's UI work, keyed by message what codes. Code 34 starts voice
 * recording after a press, and 32 finishes it and is also scheduled 50 s after the start as a
 * limit. Code 30 re-enables pager scrolling, while 111, 222 and 333 start, stop or cancel voice
 * recognition. When there is no chat target, 334 asks the user to connect a toy; 101 closes the
 * loading dialog.
 */
package com.easemob.chatuidemo.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMMessage;
import com.telvato.R;
import com.telvato.server.WawaLog;
import com.telvato.config.AppConfig;
import com.telvato.util.SoundEffectPlayer;
import com.telvato.util.TimeUtils;
import com.telvato.widget.ConfirmDialog;
import com.telvato.widget.LoadingDialog;

class CopyOfChatActivity$Myhandler extends Handler {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$Myhandler(CopyOfChatActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 6:
         // Case 6 passes a received message on to the SDK helper's notifier.
         EMMessage message = (EMMessage)msg.obj;
         HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
         break;
      case 30:
         this.activity.record_viewpager.setScrollEnabled(true);
         break;
      case 32:
         this.activity.recodFinish();
         this.activity.record_viewpager.setScrollEnabled(true);
         break;
      case 34:

         WawaLog.debug("freq", "msg down " + TimeUtils.formatServerNow() + "mRecordState=" + this.activity.mRecordState);
         // With no chat target a recording can't start, so any pending finish is dropped and the
         // toy connection prompt (334) is queued instead.
         if(TextUtils.isEmpty(this.activity.toChatUsername)){
        	 this.activity.handler.removeMessages(32);
        	 this.activity.handler.sendEmptyMessage(334);
        	 return;
         }
         
         // mRecordState is 1 only while a finger is down: the touch listener sets it on
         // ACTION_DOWN and resets it on ACTION_UP. The isRecording check stops a second start
         // while one is already running.
         if(this.activity.mRecordState == 1) {
             WawaLog.debug("freq", "准备开始录音..当前是否已经在录着？" + this.activity.voiceRecorder.isRecording());
        	 if(!this.activity.voiceRecorder.isRecording()) {
               SoundEffectPlayer.getInstance().play(5);
               this.activity.record_viewpager.setScrollEnabled(false);
               // arg1 comes from the pressed button, 0 from rl_record_voice and 1 from
               // rl_record_speek.
               AppConfig.setMessageModel(msg.arg1);
               try {
            	   this.activity.vibrator.vibrate(200L);
                  // Any earlier finish is removed before a new one is scheduled. Unless the finger
                  // lifts first, recodFinish ends the recording 50000 ms (50 s) after it starts.
                  this.activity.handler.removeMessages(32);
                  this.activity.handler.sendEmptyMessageDelayed(32, 50000L);
                  this.activity.recordingContainer.setVisibility(View.VISIBLE);
                  this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                  this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                  this.activity.getApplicationContext();
            	  String path = this.activity.voiceRecorder.startRecording(this.activity.toChatUsername);
                  WawaLog.debug("freq", "开始录音..to=" + this.activity.toChatUsername + " path=" + path);
               } catch (Exception e) {
                  e.printStackTrace();
                  WawaLog.debug("freq", "开始录音  Exception..." + e.getMessage());
                  this.activity.handler.removeMessages(32);
                  if(this.activity.voiceRecorder != null) {
                     this.activity.voiceRecorder.cancelRecording();
                  }

                  this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                  Toast.makeText(this.activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
               }
            }
         }
         break;
      case 101:
    	     LoadingDialog.dismiss();
         break;
      case 111:
         this.activity.initBaiduVoiceRecognizer();
         // The overlay appears and BaiduVoice_state becomes 1 only if the recognizer actually
         // starts, and cases 222 and 333 act only in that state.
         if(this.activity.startBaiduRecognizer()) {
        	 this.activity.BaiduVoice_state = 1;
        	 this.activity.recordingContainer.setVisibility(View.VISIBLE);
             this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
             this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
         }
         break;
      case 222: //停止语音识别
    	 if(this.activity.BaiduVoice_state==1){
    		 this.activity.stopBaiduVoiceRecognizer(); 
         }
         break;
      case 333: //放弃语音识别(直接停止识别)
    	 if(this.activity.BaiduVoice_state==1){
     		 this.activity.cancelBaiduVoiceRecognizer();          
         }
         break; 
      case 334:
     		 // A new ConfirmDialog is built each time and kept in alterDialog; cancelling it goes
     		 // to DialogCancel and confirming opens the toy settings.
     		 this.activity.alterDialog = new ConfirmDialog(this.activity);
     	     this.activity.alterDialog.setTitle("提示");
     	     this.activity.alterDialog.setMessage("你还没有连接玩具");
     	     this.activity.alterDialog.setCancelText("先逛逛");
     	     this.activity.alterDialog.setConfirmText("连接玩具");
     	     this.activity.alterDialog.setCancelCallback(new CopyOfChatActivity$Myhandler$DialogCancel(this));
     	     this.activity.alterDialog.setOkCallback(new CopyOfChatActivity$Myhandler$OpenToySettings(this));
     	     this.activity.alterDialog.show();
      default:
      }

   }
}
