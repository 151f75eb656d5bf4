/*
 * Touch handler for the two hold-to-record buttons, rl_record_voice and rl_record_speek. They
 * differ only in the message mode they pass and the view they animate. A press stores its raw Y,
 * stops any playing voice, posts 31 and schedules message 34 for 300 ms later to start recording.
 * Lifting the finger drops that pending start, posts 30, and either finishes or discards a running
 * recording. Moving updates the hint, and sliding up more than the button height plus 5 pixels
 * means cancel.
 */
package com.easemob.chatuidemo.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telvato.util.VoicePlayer;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.telvato.R;
import com.telvato.server.WawaLog;
import com.telvato.util.SoundEffectPlayer;
import com.telvato.util.SystemUtils;

class CopyOfChatActivity$PressToSpeakListen implements View.OnTouchListener {
   final CopyOfChatActivity activity;

   /**
    * Raw screen Y of the last press, which the up and move cases compare against to measure the
    * upward slide.
    */
   float yDown;
   float xDown;
   CopyOfChatActivity$PressToSpeakListen(CopyOfChatActivity activity) {
      this.activity = activity;
      yDown = 0;
      xDown = 0;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      switch(v.getId()) {
      case R.id.rl_record_voice:
         switch(event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            // While isDrawTooSoon returns true a press starts nothing, but the event is still
            // consumed, so later move and up events still arrive here.
            if(!SystemUtils.isDrawTooSoon()) {
           	this.activity.showScaleAnimation(this.activity.rl_record_speek);
               WawaLog.debug("ChatActivity", "按下录音..");
               if(!CommonUtils.isExitsSdcard()) {
                  Toast.makeText(this.activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                  return false;
               } else {
            	   yDown = event.getRawY();
            	   xDown = event.getRawX();
                  this.activity.mRecordState = 1;
                  if(VoicePlayer.getInstance(this.activity).isPlaying()) {
                     VoicePlayer.getInstance(this.activity).stop();
                  }

                  // Removing 34 before posting keeps at most one pending start. ACTION_UP also
                  // removes 34, so a tap shorter than 300 ms never starts recording.
                  this.activity.handler.sendEmptyMessage(31);
                  this.activity.handler.removeMessages(34);
                  Message message = Message.obtain();
                  message.what = 34;
                  // arg1 0 becomes the message mode once Myhandler starts the recording.
                  message.arg1 = 0;
                  this.activity.handler.sendMessageDelayed(message, 300L);
               }
            }

            return true;
         case MotionEvent.ACTION_UP:
        	 this.activity.handler.removeMessages(34);
             this.activity.handler.sendEmptyMessage(30);
             WawaLog.debug("ChatActivity", "松开手指..是否真正录音？" + this.activity.voiceRecorder.isRecording());
             this.activity.mRecordState = 0;
             this.activity.recordingContainer.setVisibility(View.INVISIBLE);
             // Returns false when nothing was recording, for example after a tap shorter than the
             // 300 ms delay or a failed start.
             if(!this.activity.voiceRecorder.isRecording()) {
                return false;
             } else {
                // Example: with a 100-pixel-tall button pressed at y=800, releasing at y=690 is a
                // 110-pixel slide, more than 105. The recording is discarded with sound 3 and its
                // 50 s timeout removed. Releasing at y=700 is a 100-pixel slide, so recodFinish
                // sends it instead.
                if(yDown - event.getRawY() > v.getHeight() + 5) {
                	SoundEffectPlayer.getInstance().play(3);
                   this.activity.voiceRecorder.cancelRecording();
                   this.activity.handler.removeMessages(32);
                } else {
                	this.activity.recodFinish();
                }

                return true;
             }
         case MotionEvent.ACTION_MOVE:
        	 // Uses the same threshold as ACTION_UP, so the hint switches to release-to-cancel
        	 // exactly where letting go would cancel.
        	 if(yDown - event.getRawY() > v.getHeight() + 5) {
                this.activity.recordingHint.setText(this.activity.getString(R.string.release_to_cancel));
                this.activity.recordingHint.setBackgroundResource(R.drawable.record_cancel_bg);
             } else {
                this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
             }

            return true;
         case MotionEvent.ACTION_CANCEL:
        	 this.activity.handler.sendEmptyMessage(39);
        	 break;
         default:
            return false;
        }
        // a cancel event falls through to the rl_record_speek handling below
      case R.id.rl_record_speek:
          switch(event.getAction()) {
          case MotionEvent.ACTION_DOWN:
              if(!SystemUtils.isDrawTooSoon()) {
                  this.activity.showScaleAnimation(this.activity.rl_record_message);
                 WawaLog.debug("ChatActivity", "按下录音..");
                 if(!CommonUtils.isExitsSdcard()) {
                    Toast.makeText(this.activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                    return false;
                 } else {
              	   yDown = event.getRawY();
              	   xDown = event.getRawX();
                    this.activity.mRecordState = 1;
                    if(VoicePlayer.getInstance(this.activity).isPlaying()) {
                       VoicePlayer.getInstance(this.activity).stop();
                    }

                    this.activity.handler.sendEmptyMessage(31);
                    this.activity.handler.removeMessages(34);
                    Message message = Message.obtain();
                    message.what = 34;
                    // arg1 1 selects the message mode for this button, where rl_record_voice
                    // passes 0.
                    message.arg1 = 1;
                    this.activity.handler.sendMessageDelayed(message, 300L);
                 }
              }

              return true;
           case MotionEvent.ACTION_UP:
          	 this.activity.handler.removeMessages(34);
               this.activity.handler.sendEmptyMessage(30);
               WawaLog.debug("ChatActivity", "松开手指..");
               this.activity.mRecordState = 0;
               this.activity.recordingContainer.setVisibility(View.INVISIBLE);
               if(!this.activity.voiceRecorder.isRecording()) {
                  return false;
               } else {
                  // Same cancel threshold as the other button: the slide must exceed this view's
                  // height plus 5 pixels.
                  if(yDown - event.getRawY() > v.getHeight() + 5) {
                  	SoundEffectPlayer.getInstance().play(3);
                     this.activity.voiceRecorder.cancelRecording();
                     this.activity.handler.removeMessages(32);
                  } else {
                  	this.activity.recodFinish();
                  }

                  return true;
               }
           case MotionEvent.ACTION_MOVE:
        	     WawaLog.debug("ChatActivity", "移动手指..");
        	     
             if(yDown - event.getRawY() > v.getHeight() + 5) {
                this.activity.recordingHint.setText(this.activity.getString(R.string.release_to_cancel));
                this.activity.recordingHint.setBackgroundResource(R.drawable.record_cancel_bg);
             } else {
                this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
             }

            return true;
           // Posts 39 and then falls into default, so a cancel is never consumed.
           case MotionEvent.ACTION_CANCEL:
           	this.activity.handler.sendEmptyMessage(39);
           default:
              return false;
          }
      // Touches on any other view are not consumed.
      default:
         return false;
      }
   }
}
