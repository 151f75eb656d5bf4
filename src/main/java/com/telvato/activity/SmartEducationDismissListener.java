/*
 * Implements SingleDismissCallback for SmartEducationActivity with an empty onDimiss, so a
 * dismissal triggers no action.
 */
package com.telvato.activity;

import com.telvato.widget.SingleDismissCallback;

final class SmartEducationDismissListener implements SingleDismissCallback {
	final SmartEducationActivity activity;

	SmartEducationDismissListener(SmartEducationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDimiss() {
	}

}
