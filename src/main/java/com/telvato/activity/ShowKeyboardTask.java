/*
 * Opens the soft keyboard for the assistant input field, focuses the field, and moves the cursor
 * to the end of its text.
 */
package com.telvato.activity;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
	final AssistantClickListener listener;

	ShowKeyboardTask(AssistantClickListener listener) {
		this.listener = listener;
	}

	/**
	 * toggleSoftInput flips the keyboard state, so it opens the keyboard only if it is hidden at
	 * that moment.
	 */
	@Override
	public final void run() {
		((InputMethodManager) this.listener.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		this.listener.activity.inputEdit.requestFocus();
		CharSequence text = this.listener.activity.inputEdit
				.getText();
		// Placing the selection at text.length() puts the cursor after the last character, for
		// example at 3 for "abc".
		if ((text instanceof Spannable))
			Selection.setSelection((Spannable) text,
					text.length());
	}
}
