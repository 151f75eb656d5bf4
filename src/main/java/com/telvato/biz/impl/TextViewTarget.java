package com.telvato.biz.impl;

import android.widget.TextView;

/**
 * Subclasses decide how an ImageBinding is applied to the wrapped TextView.
 */
public abstract class TextViewTarget {
	
	public TextViewTarget(UserInfoManager paramUserInfoManager,
			TextView paramTextView) {
		    cache = paramUserInfoManager;
        this.textView = paramTextView;
	}
	
	public abstract void bind(ImageBinding paramImageBinding);
	
	final UserInfoManager cache;
    TextView textView;
}
