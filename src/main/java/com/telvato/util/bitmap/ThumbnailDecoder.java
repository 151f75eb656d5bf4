/*
 * Produces 72-pixel thumbnails from image files. extractThumbnail reads only the bounds, chooses a
 * subsampling factor and a target size, decodes subsampled, scales to the target, and in crop mode
 * cuts a centered 72 by 72 square. computeSampleSize separately derives a factor from bounds
 * already held in an Options object.
 */
package com.telvato.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import junit.framework.Assert;

public final class ThumbnailDecoder {
	public static final int computeSampleSize(BitmapFactory.Options options) {
		int bitmapHeight = options.outHeight;
		int bitmapWidth = options.outWidth;
		int inSampleSize = 1;

		// A 360-high, 720-wide image gives rounded ratios of 5 and 10, so 5; a source within 72 on
		// both sides keeps 1.
		if (bitmapHeight > 72 || bitmapWidth > 72) {
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) bitmapHeight / 72.0F);
			final int widthRatio = Math.round((float) bitmapWidth / 72.0F);

			// Choose the smallest ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap extractThumbnail(final String path, final boolean crop) {
		Bitmap bitmap = null;

		// A null or empty path fails this JUnit assertion, which throws before any decoding.
		Assert.assertTrue(path != null && !path.equals(""));

		// 先读取bitmap的高度，宽度，不真正读取bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();

		try {
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
			// are decoded.
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null) {
				bitmap.recycle();
			}

			Log.d("WQBitmapUtils", "extractThumbNail: required w=" + 72 + " h"
					+ 72 + ", crop=" + crop);
			Log.d("WQBitmapUtils", "extractThumbNail: source w=" + options.outWidth + " h" + options.outHeight);

			int outWidth = 0;
			int outHeight = 0;

			// 读取bitmap的真正高度，宽度，与要求的高度、宽度的比例
			double beY = (options.outHeight * 1.0) / 72;
			double beX = (options.outWidth * 1.0) / 72;
			Log.d("WQBitmapUtils", "extractThumbNail: 正式尺寸与要求尺寸的比例. beX = " + beX + ", beY = " + beY);

			double be = 0.0;
			if (crop) {
				// 如果是crop, 按大的那个例子缩放
				be = beY > beX ? beX : beY;
			} else {
				// 如果是fix, 按小的比例缩放（防止丢失数据)
				be = beY < beX ? beX : beY;
			}

			// Truncating the ratio gives the subsample factor, at least 1; the loop below raises
			// it until source pixels divided by it stay within 2764800.
			options.inSampleSize = (int) (be);
			if (options.inSampleSize <= 1) {
				options.inSampleSize = 1;
			}

			// NOTE: out of memory error
			while (options.outHeight * options.outWidth / options.inSampleSize > 1024 * 1080 * 2.5f) {
				options.inSampleSize++;
			}

			// 如果是crop, 按大的那个例子缩放
			if (crop) {
				// For a source 1000 wide and 2000 high, crop gives factor 13 and a target of 72 by
				// 144, later cut to a 72 square at offset 0, 36. Fit gives factor 27 and a target
				// of 36 by 72.
				if (beY > beX) {
					outWidth = 72;
					outHeight = (int) ((options.outHeight * (72 * 1.0)) / options.outWidth);
				} else {
					outHeight = 72;
					outWidth = (int) ((options.outWidth * (72 * 1.0)) / options.outHeight);
				}
			} else {
				// 如果是fix, 根据系数进行长宽压缩
				if (beY < beX) {
					outWidth = 72;
					outHeight = (int) ((options.outHeight * (72 * 1.0)) / options.outWidth);
				} else {
					outHeight = 72;
					outWidth = (int) ((options.outWidth * (72 * 1.0)) / options.outHeight);
				}
			}

			options.inJustDecodeBounds = false;
			Log.i("WQBitmapUtils", "第一次压缩后的尺寸：w=" + outWidth + " h=" + outHeight + ", inSampleSize=" + options.inSampleSize);

			// first decode, scale to level
			bitmap = BitmapFactory.decodeFile(path, options);

			if (bitmap == null) {
				Log.e("WQBitmapUtils", "bitmap decode failed");
				return null;
			}

			Log.i("WQBitmapUtils", "第一次压缩后  生成图的尺寸 w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());

			// second: scale to require size
			Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
			// createScaledBitmap may return the same object when no scaling is needed, so the old
			// bitmap is recycled only if a new one came back.
			if (bitmapScaled != null) {
				if (bitmap != bitmapScaled) {
					// recycle the old one
					bitmap.recycle();
				}
				bitmap = bitmapScaled;
			}

			Log.i("WQBitmapUtils", "第二次压缩后 缩略图的尺寸 w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());

			// third: if crop, We need to crop the bitmap so that it's centered
			if (crop) {
				Bitmap bitmapCroped = Bitmap
						.createBitmap(bitmap, (bitmap.getWidth() - 72) >> 1,
								(bitmap.getHeight() - 72) >> 1,
								72, 72);

				if (bitmapCroped != null) {
					if (bitmap != bitmapCroped) {
						// recycle the old one
						bitmap.recycle();
					}
					bitmap = bitmapCroped;

					Log.i("WQBitmapUtils", "bitmap croped size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
				}
			}
		} catch (OutOfMemoryError e) {
			// Running out of memory during any decode, scale or crop returns null, as does a
			// failed full decode.
			Log.e("WQBitmapUtils", "decode bitmap failed OutOfMemoryError: " + e.getMessage());
			return null;
		}


		return bitmap;
	}
}
