/*
 * Draws a circular progress indicator: a light grey full ring, the progress as a percentage in the
 * centre, and an orange arc for the completed part. All drawing happens in onDraw with one reused
 * Paint. Its stroke width, colour and style are reset before each of the three steps, so the order
 * of those steps matters.
 */
package com.telvato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telvato.server.WawaLog;

/**
 * 圆形进度条视图
 * 
 */
public class CircleProgressBarView extends View {

	public CircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 进度
	private int progress;
	// 进度最大值
	private int max;
	// 文字大小及进度文本
	int textSize;
	String progressText;
	// 圆环宽度
	int strokeWidth;
	private Paint paint;
	Rect textBounds;
	private RectF arcRect;
	{
		progress = 80;
		max = 100;
		textSize = 24;
		progressText = String.valueOf(progress) + "%";
		strokeWidth = 12;
		paint = new Paint();
		textBounds = new Rect();
		arcRect = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 圆心点x y 以及减去圆环宽度一半后的半径
		int centerX = getWidth() / 2;
		// The centre is taken from the width alone, so the drawing assumes a square view; in a
		// taller view the ring sits at the top.
		int centerY = centerX;
		// Half the stroke is subtracted so the outer edge of the ring stays inside the view: width
		// 200 and stroke 12 give centre 100 and radius 94.
		int radius = centerX - strokeWidth / 2;

		// 画灰色背景圆环
		paint.setAntiAlias(true); // 消锯齿
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#f0f0f0"));// 画笔颜色
		paint.setStrokeWidth(strokeWidth); // 圆环宽度
		paint.setStyle(Paint.Style.STROKE);// 设置 为不填充，Style的Fill为填充

		canvas.drawCircle(centerX, centerY, radius, paint); // 画总圆

		// 画中间的进度百分比
		paint.setStrokeWidth(0); // 画文字前重新设置为0
		paint.setTextSize(textSize);
		paint.setColor(Color.parseColor("#4b4b4b"));
		// Computed from progress and max rather than read from progressText; with the defaults 80
		// and 100 it gives 80, drawn as "80%".
		int percent = (int) (((float) progress / (float) max) * 100); // 把分数转换成%
		float textWidth = paint.measureText(String.valueOf(percent) + "%");
		// Shifting x left by half the measured width centres the text horizontally, and lowering
		// the baseline by half the text size roughly centres it vertically.
		canvas.drawText(String.valueOf(percent) + "%", centerX - textWidth / 2,
				centerY + textSize / 2, paint);

		WawaLog.debug("wgg", "width:" + textWidth + "   height:" + textSize);
		// 画进度条
		paint.setStrokeWidth(strokeWidth); // 圆环宽度
		paint.setColor(Color.parseColor("#ffa10d")); // 橙色

		arcRect.set(centerX - radius, centerY - radius, centerX + radius,
				centerY + radius);
		// The sweep starts at -90 degrees, which is 12 o'clock, and runs clockwise by 360 times
		// the fraction, so 80 of 100 sweeps 288 degrees. useCenter false draws an open arc rather
		// than a wedge.
		canvas.drawArc(arcRect, -90, 360 * ((float) progress / (float) max),
				false, paint);

	}
}
