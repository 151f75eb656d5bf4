package com.easemob.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text input of the chat and assistant screens.
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
