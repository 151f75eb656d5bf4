/*
 * Recolors the religion_bg view of the given AssistantActivity when the listened view gains or
 * loses focus: a green shade while focused and a grey one otherwise. The background view is looked
 * up again on every change.
 */
package com.telvato.activity;

import android.graphics.Color;
import android.view.View;

import com.telvato.R;

// Highlights the background while the view has focus
final class AssistantFocusListener implements View.OnFocusChangeListener {
	final AssistantActivity activity;

	AssistantFocusListener(AssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.findViewById(R.id.religion_bg).setBackgroundColor(Color.parseColor("#1eea40"));
		} else {
			activity.findViewById(R.id.religion_bg).setBackgroundColor(Color.parseColor("#e0e0e0"));
		}
	}
}
