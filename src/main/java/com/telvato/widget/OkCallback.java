/*
 * Declares the callback PromptDialog runs when its OK button is clicked.
 */
package com.telvato.widget;

public interface OkCallback {
	public void onOk();
}
