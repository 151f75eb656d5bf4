/*
 * Lets the user crop the image at the "path" extra inside a ClipImageLayout. The save button is
 * handled by ClipImageClickListener, and a ClipImageHandler is created after the image loads.
 * finish() returns RESULT_OK with "result" and "srcpath".
 */
package com.telvato.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.server.WawaLog;
import com.telvato.widget.ClipImageLayout;

public class ClipImageActivity extends BaseActivity {

	Bitmap clipBitmap = null;
	String srcPath;
	ClipImageHandler handler = null;
	byte[] resultBytes;
	boolean clipping = false;
	Button button;
	ClipImageLayout clipImageLayout;
	@Override
	public void finish() {
		// Any call to finish() reports RESULT_OK, with "result" holding whatever resultBytes is at
		// that moment, null if never set.
		Intent intent = new Intent().putExtra("result", resultBytes);
		intent.putExtra("srcpath", srcPath);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_image);
		button = (Button) findViewById(R.id.btn_save);
		button.setOnClickListener(new ClipImageClickListener(this));
		clipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
		srcPath = getIntent().getStringExtra("path");
		WawaLog.debug("ClipImageActivity","srcpath="+srcPath);
		clipImageLayout.loadImage(srcPath);

		handler = new ClipImageHandler(this);
	}
}
