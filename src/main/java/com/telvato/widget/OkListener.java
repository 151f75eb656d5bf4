/*
 * Declares the callback ConfirmDialog runs after its OK button closes it.
 */
package com.telvato.widget;

public interface OkListener {
	public void onOk();
}
