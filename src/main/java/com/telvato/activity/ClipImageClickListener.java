/*
 * Starts the crop. The first click takes the clipped bitmap from the layout and sends message 1 to
 * the activity's handler.
 */
package com.telvato.activity;

import android.view.View;

final class ClipImageClickListener implements View.OnClickListener{
	
	final ClipImageActivity clipActivity;
	
	ClipImageClickListener(final ClipImageActivity clip) {
		clipActivity = clip;
	}

	@Override
	public final void onClick(View v) {
		// The clipping flag blocks repeat clicks. Nothing here clears it, so only the first click
		// acts.
		if (!clipActivity.clipping) {
			clipActivity.clipping = true;
			clipActivity.clipBitmap = clipActivity.clipImageLayout.getClippedBitmap();
			clipActivity.handler.sendEmptyMessage(1);
		}
	}
}
