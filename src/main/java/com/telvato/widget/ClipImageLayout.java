/*
 * Stacks an image view that can be zoomed and dragged under a border view that masks everything
 * but a centred square. Both children get the same horizontal padding. loadImage decodes a file at
 * a reduced size and hands it to the image view; getClippedBitmap returns the square the user
 * framed.
 */
package com.telvato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.easemob.chatuidemo.DemoApplication;

/**
 * 这个类相当于容器用来存放ClipZoomImageView和ClipImageBorderView两个自定义的视图
 * 
 * 
 */
public class ClipImageLayout extends RelativeLayout {

	//图片缩放视图
	private ClipZoomImageView zoomImageView;
	//裁剪矩形框(在正方形区域画一个框)
	private ClipImageBorderView borderView;
	//图片与边框间隙，这里默认设置了 20dp的默认值
	private int padding = 20;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		//图片缩放视图
		zoomImageView = new ClipZoomImageView(context);
		//矩形框
		borderView = new ClipImageBorderView(context);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		//图片缩放视图
		this.addView(zoomImageView, lp);
		//矩形框
		this.addView(borderView, lp);

		// dp转px
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				padding, getResources().getDisplayMetrics());
		// Both children get the same pixel padding, so the square the border masks is the same
		// square the image view constrains and clips.
		zoomImageView.setHorizontalPadding(padding);
		borderView.setHorizontalMargin(padding);
	}

	/**
	 * 裁切图片
	 * 
	 * @return
	 */
	public final Bitmap getClippedBitmap() {
		return zoomImageView.getClippedBitmap();
	}

	/**
	 * 加载图片
	 * 
	 * @param path
	 */
	public final void loadImage(final String path) {
		
		// 获取屏幕宽高
		WindowManager wm = (WindowManager) DemoApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		Log.d("ClipImageLayout", "screen:" + "width=" + screenWidth + " height="
				+ screenHeight);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为true后decode时bitmap为空
		opts.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
		// decoded.
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		if (bm != null) {
			bm.recycle();
			bm = null;
		}

		Log.d("ClipImageLayout", "SRC:" + "width=" + opts.outWidth + " height="
				+ opts.outHeight);

		// Both ratios compare the image with twice the screen size in that direction.
		double heightRatio = opts.outHeight * 1.0d / (screenHeight * 2);
		double widthRatio = opts.outWidth * 1.0d / (screenWidth * 2);

		// When both sides exceed twice the screen, the larger ratio is used. Otherwise the smaller
		// one is taken, which is at most 1 in this branch and so becomes 1 below.
		if ((opts.outWidth > (screenWidth * 2))
				&& (opts.outHeight > (screenHeight * 2))) {
			opts.inSampleSize = (int) ((heightRatio > widthRatio) ? heightRatio
					: widthRatio);
		} else {
			opts.inSampleSize = (int) ((heightRatio < widthRatio) ? heightRatio
					: widthRatio);
		}

		if (opts.inSampleSize <= 1) {
			opts.inSampleSize = 1;
		}

		// Raises the sample size until the pixel count divided by it fits within the area of twice
		// the screen in each direction. Example: screen 1080x1920 and image 4320x7680 give ratio
		// 2; 33,177,600 divided by 2 or 3 is still above 8,294,400, and divided by 4 it equals it,
		// so the loop stops at 4.
		while (((opts.outHeight * opts.outWidth) / opts.inSampleSize) > ((screenHeight * 2) * (screenWidth * 2))) {
			opts.inSampleSize++;
		}

		Log.d("ClipImageLayout", "sample=" + opts.inSampleSize);
		opts.inJustDecodeBounds = false;
		// If this decode returns null, the image view keeps whatever bitmap it had.
		bm = BitmapFactory.decodeFile(path, opts);
		if (bm != null) {
			Log.d("ClipImageLayout", "SCALE:" + "width=" + bm.getWidth()
					+ " height=" + bm.getHeight());
			zoomImageView.setImageBitmap(bm);
		}

	}

}
