package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;

public class SmileUtils {

	/** The app has no smiley images, so the text is shown as it is written. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text);
	}
}
