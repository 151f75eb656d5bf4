/*
 * Declares the callback ConfirmDialog runs after its cancel button closes it.
 */
package com.telvato.widget;

public interface CancelCallback {
	public void onCancle();
}
