/*
 * Click handler for the toolbar container. Only rl_backtyuhua does anything, calling listenToy
 * with 5; other views are ignored.
 */
package com.easemob.chatuidemo.activity;

import android.view.View;

import com.telvato.R;

class CopyOfChatActivity$ToolBarContainerListener implements View.OnClickListener {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$ToolBarContainerListener(CopyOfChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.rl_backtyuhua:
            this.activity.listenToy(5);
         break;
      default:
      }

   }
}
