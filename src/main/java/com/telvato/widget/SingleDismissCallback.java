/*
 * Declares the callback SingleButtonDialog runs after its only button closes it.
 */
package com.telvato.widget;

public interface SingleDismissCallback {
	public void onDimiss();
}
