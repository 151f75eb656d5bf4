/*
 * Toggles two views of an AssistantActivity as the watched text changes. Non-empty text shows
 * toolbarView and hides bottomView; empty or null text does the reverse. Only onTextChanged acts,
 * and the other two callbacks do nothing.
 */
package com.telvato.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AssistantTextWatcher implements TextWatcher {
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		//do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!TextUtils.isEmpty(s)) {
			activity.toolbarView.setVisibility(View.VISIBLE);
			activity.bottomView.setVisibility(View.GONE);
		}
		else {
			activity.toolbarView.setVisibility(View.GONE);
			activity.bottomView.setVisibility(View.VISIBLE);
		}
	}

	AssistantTextWatcher(AssistantActivity activity) {
		this.activity = activity;
	}

	final AssistantActivity activity;
}
