/*
 * Applies a loaded head bitmap to one ImageView, but only while the view's tag still equals the
 * requested user id. displayHead sets that tag, so a reused view that now shows another user
 * ignores late results.
 */
package com.telvato.biz.impl;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.telvato.server.WawaLog;

final class HeadImageViewListener implements ImageCallback {
	HeadImageViewListener(UserInfoManager manager,
			ImageView imageView, int defaultResId) {
		this.manager = manager;
		this.imageView = imageView;
		this.defaultResId = defaultResId;
	}

	final UserInfoManager manager;
	private final ImageView imageView;
	private final int defaultResId;

    @Override
    @SuppressLint("NewApi")
	public final void onLoaded(final ImageLoadRequest2 request) {
        // A null request or an untagged view is ignored as well, so nothing is drawn without a
        // matching id.
        if ((imageView.getTag() != null) && (request != null) && imageView.getTag().equals(request.userId)) {
            WawaLog.info("headimg","HeadImageViewListener onRespone(): " + request.userId + " TAG=" + imageView.getTag());
            if (request.bitmap == null) {
                WawaLog.error("headimg", " TAG=" + imageView.getTag() + " bitmap == null");
            } else {
                WawaLog.error("headimg", " TAG=" + imageView.getTag() + " bitmap size=" + request.bitmap.getByteCount() );
            }
            if (request.bitmap != null) {
                imageView.setImageBitmap(request.bitmap);
            } else {
                // With no bitmap the default resource is shown, and a zero id leaves the view's
                // current image untouched.
                if (defaultResId != 0) {
                    imageView.setImageResource(defaultResId);
                }
            }
            imageView.invalidate();
        }
	}
}
