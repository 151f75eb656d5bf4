/*
 * Draws the overlay of the crop screen: a translucent dark mask over everything outside a centred
 * square, and a thin white border around that square. The square's side is the view width minus
 * horizontalMargin on each side, so setHorizontalMargin must be called before drawing. The
 * vertical margin is recomputed on every draw, so it follows the current view size.
 */
package com.telvato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 用来绘制 图片裁剪的那个矩形框
 */ 
public class ClipImageBorderView extends View
{

	/**
	 * 水平方向与View的边距
	 */
	private int horizontalMargin;
	/**
	 * 垂直方向与View的边距
	 */
	private int verticalMargin;

	private int borderColor = Color.parseColor("#FFFFFF");
	private float borderWidth = 0.5f;

	private Paint paint;

	private int clipSize;

	public ClipImageBorderView(Context context)
	{
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// The border width is given in dp and converted to pixels once here, so it keeps the same
		// physical thickness at every screen density.
		borderWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
						.getDisplayMetrics());
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public final void setHorizontalMargin(int horizontalMargin)
	{
		this.horizontalMargin = horizontalMargin;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		//裁剪区域为正方形，边长为View宽度减去两侧水平边距
		clipSize = getWidth() - horizontalMargin * 2;
		//垂直边距,取控件高度减去裁剪区域的大小，再除以2
		verticalMargin = (getHeight() - clipSize) / 2;
		
		// Example: width 1080, margin 60 and height 1600 give a square side of 960 and a vertical
		// margin of 320.
		paint.setColor(Color.parseColor("#99000000"));
		paint.setStyle(Paint.Style.FILL);

		// 绘制裁剪区域以外的灰色半透明遮罩
		// 绘制左边部分
		canvas.drawRect(0, 0, horizontalMargin, getHeight(), paint);
		// 绘制右边部分
		canvas.drawRect(getWidth() - horizontalMargin, 0, getWidth(),
				getHeight(), paint);
		// 绘制上半部分
		canvas.drawRect(horizontalMargin, 0, getWidth() - horizontalMargin,
				verticalMargin, paint);
		// 绘制下半部分
		canvas.drawRect(horizontalMargin,
				getHeight() - verticalMargin, getWidth() - horizontalMargin,
				getHeight(), paint);

		// The side strips above take the full height while the top and bottom strips span only
		// between them, so no area is painted twice and the mask's alpha stays even.
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		//绘制裁剪区域的白色边框
		canvas.drawRect(horizontalMargin, verticalMargin,
				getWidth() - horizontalMargin,
				getHeight() - verticalMargin, paint);
	}
}
