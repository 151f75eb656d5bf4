/*
 * Base for targets that fill a TextView from an ImageBinding; subclasses decide what bind writes.
 */
package com.telvato.biz.impl;

import android.widget.TextView;

public abstract class TextViewTarget {
	
	public TextViewTarget(UserInfoManager userInfoManager,
			TextView textView) {
		    cache = userInfoManager;
        this.textView = textView;
	}
	
	public abstract void bind(ImageBinding binding);
	
	final UserInfoManager cache;
    TextView textView;
}
