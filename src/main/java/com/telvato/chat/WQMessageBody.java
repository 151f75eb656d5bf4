/*
 * Base for typed message payloads, each rendered as a string by serialize.
 */
package com.telvato.chat;

import android.os.Parcelable;

public abstract class WQMessageBody implements Parcelable{

	public abstract String serialize();
}
