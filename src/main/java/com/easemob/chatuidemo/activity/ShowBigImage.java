/*
 * Shows one local image full screen and falls back to a drawable resource when the image cannot be
 * read.
 */
package com.easemob.chatuidemo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.easemob.chatuidemo.R;

/**
 * 看大图：extras uri（本地图片）和 default_image（读不出图时显示）
 */
public class ShowBigImage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		ImageView image = (ImageView) findViewById(R.id.image);
		Uri uri = getIntent().getParcelableExtra("uri");
		// The bitmap is decoded from the uri's file path. A missing uri and a file that
		// BitmapFactory cannot decode both give null and take the fallback branch.
		Bitmap bitmap = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			// The fallback resource comes from the default_image extra, or the default avatar if
			// the caller passed none.
			image.setImageResource(getIntent().getIntExtra("default_image", R.drawable.default_useravatar));
		}
	}
}
