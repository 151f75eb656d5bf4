/*
 * Handles the confirm and cancel buttons of ToyListSelectActivity. Confirm dispatches on the
 * static listType: music, listen (with the activity's listTime) and qvoice each call their own
 * send method, and any other type does nothing. Cancel finishes the activity.
 */
package com.telvato.activity;

import android.view.View;

import com.telvato.R;

// Back and confirm-send buttons
final class ToyListClickListener implements View.OnClickListener {
	final ToyListSelectActivity activity;

	ToyListClickListener(ToyListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_edit:
			if ("music".equals(ToyListSelectActivity.listType)) {
				activity.sendMusic();
			} else if ("listen".equals(ToyListSelectActivity.listType)) {
				activity.sendListen(activity.listTime);
			} else if ("qvoice".equals(ToyListSelectActivity.listType)) {
				activity.sendQVoice();
			}
			break;
		case R.id.cancel_edit:
			activity.finish();
			break;
		}
	}
}
