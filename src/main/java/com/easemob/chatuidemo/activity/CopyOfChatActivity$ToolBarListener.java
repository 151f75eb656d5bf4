/*
 * Click handler shared by the keyboard and send buttons of the chat screen, acting on the
 * activity's fields directly.
 */
package com.easemob.chatuidemo.activity;

import android.view.View;

import com.telvato.R;

/**
 * The keyboard button opens or closes the text bar (the keyboard follows it); send sends the text.
 */
class CopyOfChatActivity$ToolBarListener implements View.OnClickListener {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$ToolBarListener(CopyOfChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.btn_set_mode_keyboard:
         if(this.activity.ll_edit_bar.getVisibility() == View.VISIBLE) {
            this.activity.ll_edit_bar.setVisibility(View.GONE);
            // Closing also hides the keyboard at once, through the input field's window token.
            this.activity.manager.hideSoftInputFromWindow(this.activity.mEditTextContent.getWindowToken(), 0);
         } else {
            this.activity.ll_edit_bar.setVisibility(View.VISIBLE);
            // Opening defers the keyboard by 100 ms on the activity's handler; ShowKeyboard then
            // focuses the input and puts the caret at the end.
            this.activity.handler.postDelayed(new CopyOfChatActivity$ToolBarListener$ShowKeyboard(this), 100L);
         }
         break;
      case R.id.btn_send:
         this.activity.sendText(this.activity.mEditTextContent.getText().toString());
         break;
      default:
      }
   }
}
