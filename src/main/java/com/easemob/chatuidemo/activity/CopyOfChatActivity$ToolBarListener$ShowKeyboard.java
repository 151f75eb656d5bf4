/*
 * Runnable that opens the soft keyboard for the chat text box, gives the box focus and places the
 * cursor after its last character.
 */
package com.easemob.chatuidemo.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;

class CopyOfChatActivity$ToolBarListener$ShowKeyboard implements Runnable {
   final CopyOfChatActivity$ToolBarListener listener;

   CopyOfChatActivity$ToolBarListener$ShowKeyboard(CopyOfChatActivity$ToolBarListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      // toggleSoftInput flips the keyboard's current state, so it hides the keyboard if it is
      // already showing.
      this.listener.activity.manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      this.listener.activity.mEditTextContent.requestFocus();
      CharSequence text = this.listener.activity.mEditTextContent.getText();
      // Setting the selection at text.length() puts the cursor after the last character, e.g. 5
      // for "hello"; text that isn't Spannable keeps its cursor.
      if(text instanceof Spannable) {
         Selection.setSelection((Spannable)text, text.length());
      }

   }
}
