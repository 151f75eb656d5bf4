/*
 * Handles the message adapter's multi-select callbacks for the chat screen. Leaving selection mode
 * swaps the check-status toolbar back to the normal toolbar. The checked count turns the confirm
 * button on or off. Finishing does both: it sorts the selected messages by time, collects their
 * local audio paths in that order, and passes them as the "paths" string-array extra to the share
 * or collection screen.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.adapter.MessageRecylerAdapter;
import com.telvato.activity.CollectionActivity;
import com.telvato.activity.ShareActivity;
import com.telvato.chat.EMMessageTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class CopyOfChatActivity$MyCheckBoxCallback implements MessageRecylerAdapter.CheckBoxCallback {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$MyCheckBoxCallback(CopyOfChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void cancle() {
      this.activity.ll_checkstatus_toolbar.setVisibility(View.GONE);
      this.activity.ll_normal_toolbar.setVisibility(View.VISIBLE);
   }

   @Override
   public void finsh(Map checkedMessages, int target) {
      this.activity.ll_checkstatus_toolbar.setVisibility(View.GONE);
      this.activity.ll_normal_toolbar.setVisibility(View.VISIBLE);
      ArrayList messages = new ArrayList();
      messages.addAll(checkedMessages.values());
      // Sorting is skipped for zero or one message, and the comparator's order becomes the order
      // of the paths array.
      if(messages.size() > 1) {
         Collections.sort(messages, new EMMessageTimeComparator());
      }

      String[] paths = new String[messages.size()];

      for(int i = 0; i < messages.size(); ++i) {
         // Every checked message is cast to a VoiceMessageBody, so each one must carry a voice
         // body or the cast throws ClassCastException.
         String path = ((VoiceMessageBody)((EMMessage)messages.get(i)).getBody()).getLocalUrl();
         paths[i] = path;
      }

      // Target 0 opens the share screen and any other value opens the collection screen; both
      // receive the same paths array.
      if(target == 0) {
         Intent shareIntent = new Intent(this.activity, ShareActivity.class);
         shareIntent.putExtra("paths", paths);
         this.activity.startActivity(shareIntent);
      } else {
         Intent collectionIntent = new Intent(this.activity, CollectionActivity.class);
         collectionIntent.putExtra("paths", paths);
         this.activity.startActivity(collectionIntent);
      }
   }

   @Override
   public void onChange(int checkedCount) {
      if(checkedCount > 0) {
         this.activity.rl_check_status_sure.setEnabled(true);
      } else {
         this.activity.rl_check_status_sure.setEnabled(false);
      }
   }
}
