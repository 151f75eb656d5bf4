/*
 * LruCache that counts each entry as its bitmap's byte size, so the capacity passed to the
 * constructor is in bytes.
 */
package com.telvato.util.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

final class SizeLimitedLruCache extends LruCache {
    final BitmapMemoryCache owner;

    SizeLimitedLruCache(BitmapMemoryCache owner, int maxMemory) {
        super(maxMemory);
        this.owner = owner;
    }

    @Override()
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // A bitmap 100 pixels tall with 400-byte rows counts as 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();

    }

}
