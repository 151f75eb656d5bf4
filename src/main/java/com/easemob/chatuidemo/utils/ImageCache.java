/*
 * Keeps one process-wide in-memory bitmap cache, keyed by string and bounded by an eighth of the
 * maximum heap.
 */
package com.easemob.chatuidemo.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Avatars and pictures in memory, by user or file key. */
public class ImageCache {

	private static final ImageCache instance = new ImageCache();
	/**
	 * The limit is in bytes because sizeOf charges each bitmap its byte count. For example, a 64
	 * MB heap gives an 8 MB limit, and the least recently used bitmaps are evicted once the total
	 * passes it.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static ImageCache getInstance() {
		return instance;
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public Bitmap put(String key, Bitmap bitmap) {
		// Returns the bitmap previously held under the key, or null.
		return cache.put(key, bitmap);
	}
}
