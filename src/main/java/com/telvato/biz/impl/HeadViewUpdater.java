package com.telvato.biz.impl;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.telvato.server.WawaLog;

/**
 * Binds a head bitmap to one ImageView. A result for any user other than the view's current tag is
 * dropped, which covers recycled list rows.
 */
final class HeadViewUpdater implements BitmapReadyCallback
{
    final UserInfoManager2 manager;
    private final ImageView imageView;
    private final int defaultResId;

    HeadViewUpdater(UserInfoManager2 manager, ImageView iv, int df)
    {
        this.manager = manager;
        this.imageView = iv;
        this.defaultResId = df;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onBitmapReady(ImageLoadRequest ir)
    {
        if (imageView.getTag() == null || ir == null
            || !imageView.getTag().equals(ir.userId))
        {
            return;
        }

        WawaLog.info("headimg", "HeadImageViewListener onRespone(): " + ir.userId + " TAG="
            + imageView.getTag());

        if (ir.bitmap == null)
        {
            WawaLog.error("headimg", " TAG=" + imageView.getTag() + " bitmap == null");
        } else
        {
            WawaLog.error("headimg", " TAG=" + imageView.getTag() + " bitmap size="
                + ir.bitmap.getByteCount());
        }
        
        // A null bitmap shows defaultResId. A value of 0 leaves the current image as it is.
        if (ir.bitmap != null)
        {
            imageView.setImageBitmap(ir.bitmap);
        } else if (defaultResId != 0)
        {
            imageView.setImageResource(defaultResId);
        }
        imageView.invalidate();
    }
}
