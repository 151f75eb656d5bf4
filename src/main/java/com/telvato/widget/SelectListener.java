/*
 * Declares the callback that receives the name picked in SelectPopupWindow.
 */
package com.telvato.widget;

public interface SelectListener {
	public void onSelected(String item);
}
