/*
 * Volley image cache backed by an in-memory LruCache whose capacity is measured in bitmap bytes by
 * SizeLimitedLruCache.
 */
package com.telvato.util.bitmap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public final class BitmapMemoryCache implements ImageLoader.ImageCache {
    private LruCache memoryCache;

    @Override
    public final Bitmap getBitmap(String key) {
        return (Bitmap) memoryCache.get(key);
    }

    public BitmapMemoryCache() {
        // Use an eighth of the VM's maximum memory, in bytes, as the cache size.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8L);

        // A 256 MB heap limit gives 33554432 bytes, and the least recently used bitmaps are
        // evicted once the total exceeds it.
        memoryCache = new SizeLimitedLruCache(this, maxMemory);
    }

    @Override
    public final void putBitmap(String key, Bitmap value) {
        memoryCache.put(key, value);

    }

}
