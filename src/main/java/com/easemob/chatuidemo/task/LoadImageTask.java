package com.easemob.chatuidemo.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chatuidemo.utils.ImageCache;

import java.io.File;

/**
 * Decodes a picture message's image off the UI thread and shows it. Arguments: thumbnail path,
 * local path (the cache key), remote url, chat type, ImageView, activity, message.
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
	private String localPath;
	private ImageView iv;

	@Override
	protected Bitmap doInBackground(Object... args) {
		String thumbnailPath = (String) args[0];
		localPath = (String) args[1];
		iv = (ImageView) args[4];
		String path = thumbnailPath != null && new File(thumbnailPath).isFile() ? thumbnailPath : localPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Rows show the picture at most 160 px wide, so larger files are sampled down.
		options.inSampleSize = Math.max(1, options.outWidth / 160);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		if (image != null) {
			iv.setImageBitmap(image);
			ImageCache.getInstance().put(localPath, image);
		}
	}
}
