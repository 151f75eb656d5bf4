/*
 * Applies a finished head-image request to one ImageView and ignores results for a user the view
 * no longer shows. loadHeadInto creates it and calls it directly; NotifyHeadRunnable calls it
 * later on the main thread.
 */
package com.telvato.biz.impl;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.telvato.server.WawaLog;

final class HeadViewUpdater implements BitmapReadyCallback
{
    final UserInfoManager2 manager;
    private final ImageView imageView;
    private final int defaultResId;

    HeadViewUpdater(UserInfoManager2 manager, ImageView imageView, int defaultResId)
    {
        this.manager = manager;
        this.imageView = imageView;
        this.defaultResId = defaultResId;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onBitmapReady(ImageLoadRequest request)
    {
        // loadHeadInto tags the view with the user id, so a view reused for another user keeps its
        // newer tag and drops this stale result.
        if (imageView.getTag() == null || request == null
            || !imageView.getTag().equals(request.userId))
        {
            return;
        }

        WawaLog.info("headimg", "HeadImageViewListener onRespone(): " + request.userId + " TAG="
            + imageView.getTag());

        if (request.bitmap == null)
        {
            WawaLog.error("headimg", " TAG=" + imageView.getTag() + " bitmap == null");
        } else
        {
            WawaLog.error("headimg", " TAG=" + imageView.getTag() + " bitmap size="
                + request.bitmap.getByteCount());
        }
        
        // A null bitmap shows defaultResId, unless defaultResId is 0, in which case the current
        // image stays.
        if (request.bitmap != null)
        {
            imageView.setImageBitmap(request.bitmap);
        } else if (defaultResId != 0)
        {
            imageView.setImageResource(defaultResId);
        }
        imageView.invalidate();
    }
}
