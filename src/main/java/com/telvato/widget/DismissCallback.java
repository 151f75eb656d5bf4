/*
 * Declares the callback PromptDialog calls whenever its dialog is dismissed.
 */
package com.telvato.widget;

public interface DismissCallback {
	public void onDisMiss();
}
