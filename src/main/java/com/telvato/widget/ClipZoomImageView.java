/*
 * An ImageView in matrix mode that lets the user frame part of a picture inside a centred square
 * crop box, whose side is the view width minus horizontalPadding on each side. On the first global
 * layout with a drawable, it scales the image to cover the box and centres it. After that, pinches
 * scale the same matrix and one- or multi-finger drags move it, and each change passes through
 * constrainBounds so the box stays covered. getClippedBitmap renders the view and cuts out that
 * square, so it relies on verticalPadding set during that first layout.
 */
package com.telvato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.telvato.server.WawaLog;

/**
 * 只是负责进行图片的缩放
 * 
 * 
 */
public class ClipZoomImageView extends ImageView implements
		ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	private static final String TAG = ClipZoomImageView.class.getSimpleName();

	/**
	 * 最大缩放倍数
	 */
	public static float maxScale = 4.0f;
	/**
	 * 中间缩放倍数
	 */
	static float midScale = 2.0f;
	/**
	 * 初始缩放倍数
	 */
	float minScale = 1.0f;
	/**
	 * 是否是第一次初始化
	 */
	private boolean isInitialLayout = true;
	/**
	 * Scratch buffer reused by getScale to read the nine matrix entries without allocating.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * 缩放的手势检测器
	 */
	private ScaleGestureDetector scaleDetector = null;
	/**
	 * 变换的矩阵
	 */
	final Matrix matrix = new Matrix();
	/**
	 * 其他手势的检测器
	 */
	private GestureDetector gestureDetector;

	/**
	 * 初始化的时候的水平方向的边距
	 */
	private int horizontalPadding;
	/**
	 * 初始化 是时候的垂直方向的边距
	 */
	private int verticalPadding;

	/**
	 * 记录上一次多点触控，的数量
	 */
	private int lastPointerCount;

	/**
	 * 上一次触点中心的位置
	 */
	private float lastX;
	private float lastY;

	private int touchSlop;

	boolean isDragging;
	/**
	 * 判断拖动了没有
	 */
	private boolean isDragged;

	public ClipZoomImageView(Context context) {
		this(context, null);
	}

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置为矩阵 方式缩放
		this.setScaleType(ImageView.ScaleType.MATRIX);
		// In onTouch the gesture detector sees each event first, and the scale detector turns
		// pinches into onScale calls.
		gestureDetector = new GestureDetector(context,
				new ZoomGestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(this);
	}

	/**
	 * 获取 当前 图片经矩阵变换后的范围，主要是 用来进行边缘控制用的
	 * 
	 * @return
	 */
	private RectF getMatrixRect() {
		// Returns the drawable's bounds mapped through the current matrix, which is where the
		// image sits on screen; with no drawable it is an empty rectangle at the origin.
		Matrix matrix = this.matrix;
		RectF rectF = new RectF();
		Drawable d = getDrawable();
		if (null != d) {
			rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rectF);
		}
		return rectF;
	}

	/**
	 * 进行边界控制，图片不小于裁剪框时，防止裁剪框内出现空白
	 */
	final void constrainBounds() {
		float deltaX = 0, deltaY = 0;
		RectF rect = getMatrixRect();
		int width = getWidth();
		int height = getHeight();

		// Only an axis on which the image is at least as large as the box is corrected, and the
		// 0.01 absorbs float error after scaling. An image smaller than the box on an axis is left
		// alone on that axis.
		if (rect.width() + 0.01 >= width - horizontalPadding * 2) {
			// 这里加入个0.01的 容错率 进行 左右 进行单独处理
			if (rect.left > horizontalPadding) {
				// An edge that has moved inside the box is pulled back onto it: with padding 60
				// and left at 100 the shift is -40. If the right edge is also inside, that later
				// check sets deltaX.
				deltaX = -rect.left + horizontalPadding;
			}
			if (rect.right < width - horizontalPadding) {
				deltaX = width - horizontalPadding - rect.right;
			}
		}
		if (rect.height() + 0.01 >= height - verticalPadding * 2) {
			if (rect.top > verticalPadding) {
				deltaY = -rect.top + verticalPadding;
			}
			if (rect.bottom < height - verticalPadding) {
				deltaY = height - verticalPadding - rect.bottom;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 获取当前缩放矩阵 求的 scale缩放倍数
	 * 
	 * @return
	 */
	public final float getScale() {
		// Reads only MSCALE_X; this works because every postScale here scales x and y by the same
		// factor.
		matrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}
	

	/**
	 * 设置水平边距
	 * @param mHorizontalPadding
	 */
	public final void setHorizontalPadding(int mHorizontalPadding) {
		this.horizontalPadding = mHorizontalPadding;
	}

	/**
	 * 对外暴露裁切图片的方法
	 * @return
	 */
	public final Bitmap getClippedBitmap() {
		Bitmap bmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmap);
		this.draw(canvas);

		// Both sizes are the width minus both paddings, so the result is a square starting at the
		// box's top left corner; verticalPadding must already be set by onGlobalLayout.
		return Bitmap.createBitmap(bmap, horizontalPadding, verticalPadding,
				getWidth() - 2 * horizontalPadding, getWidth() - 2
						* horizontalPadding);
	}

	@Override
	protected void onAttachedToWindow() {
		// Registering while attached and removing on detach means layout callbacks arrive only
		// while the view is in a window.
		super.onAttachedToWindow();
		//注册全局布局监听器
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//移除监听器
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/**
	 * 首次布局时根据图片与裁剪框的尺寸计算初始缩放，并将图片居中
	 */
	@Override
	public void onGlobalLayout() {
		// The fit runs once; returning early without a drawable leaves isInitialLayout set, so a
		// later layout retries once an image is loaded.
		if (isInitialLayout) {
			//获取当前图片
			Drawable d = getDrawable();
			//判断图片是否有值
			if (d == null) {

				return;
			}

			//根据view的宽高与水平边距计算垂直边距
			verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding)) / 2;
			//获取view 的宽度
			int width = getWidth();
			//获取view的高度
			int height = getHeight();

			// 获取控件的宽度
			int viewWidth = this.getWidth();

			// 获取控件的高度
			int viewHeight = this.getHeight();


			// 获取图片的宽度
			int dw = d.getIntrinsicWidth();
			// 获取图片的高度
			int dh = d.getIntrinsicHeight();

			WawaLog.debug("wgg","width:"+width +"   dw:"+dw);

			// 设置一个缩放比例，目标是让图片铺满裁剪框
			float scale = 1.0f;

			// 1如果当前图片宽度小于裁剪框的宽度，高度大于裁剪框的高度，按宽度放大
			if (dw < viewWidth - 2 * horizontalPadding
					&& dh > viewHeight - 2 * verticalPadding) {
				// Because verticalPadding is half of height minus the box side, the box height
				// equals its width up to rounding, so every case compares both image sides with
				// one side C. Here the image is narrower and taller than C, so scaling its width
				// to C also covers the height.
				scale = (viewWidth * 1.0f - 2 * horizontalPadding) / dw;
			}

			// 2如果当前图片宽度大于裁剪框的宽度，高度小于裁剪框的高度，按高度放大
			if (dw > viewWidth - 2 * horizontalPadding
					&& dh < viewHeight - 2 * verticalPadding) {
				// Mirror case: the image is wider and shorter than C, so its height is scaled to
				// C.
				scale = (viewHeight * 1.0f - 2 * verticalPadding) / dh;
			}

			// 3如果当前图片宽度与高度都小于裁剪框，取两者中较大的放大倍数
			if (dw < viewWidth - 2 * horizontalPadding
					&& dh < viewHeight - 2 * verticalPadding) {
				// Example: C 960 and image 480x640 give max(2.0, 1.5) = 2.0, so the image becomes
				// 960x1280 and covers the box. If an image side equals C exactly, no case matches
				// and scale stays 1.
				scale = Math.max((viewWidth * 1.0f - 2 * horizontalPadding)
						/ dw,
						(viewHeight * 1.0f - 2 * verticalPadding)
								/ dh);
			}

			// 4如果当前图片宽度与高度都大于裁剪框，取两者中较大的缩放倍数
			if (dw > viewWidth - 2 * horizontalPadding
					&& dh > viewHeight - 2 * verticalPadding) {
				// Example: C 960 and image 1920x2400 give max(0.5, 0.4) = 0.5, so the image
				// shrinks to 960x1200 and still covers the box.
				scale = Math.max((viewWidth * 1.0f - 2 * horizontalPadding)
						/ dw,
						(viewHeight * 1.0f - 2 * verticalPadding)
								/ dh);
			}
			//三档缩放倍数
			minScale = scale;
			// midScale and maxScale are static, so this assignment changes the limits for every
			// instance; minScale belongs to this instance.
			midScale = minScale * 2;
			maxScale = minScale * 4;
			// 将图片移动到控件中央
			matrix.postTranslate((width - dw) / 2, (height - dh) / 2);
			//以view 的中心点进行缩放
			matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
			// The translate above centres the unscaled image using integer division, and scaling
			// about the view centre keeps it centred; setImageMatrix makes the view draw with the
			// result.
			setImageMatrix(matrix);
			// 完成初始化
			isInitialLayout = false;
		}
	}

	/**
	 * 当调用 两个finger 缩放的时候 会接受到调用
	 *
	 * @param detector
	 * @return
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float prevScale = getScale();
		float scaleFactor = detector.getScaleFactor();
		// Without a drawable, the gesture is consumed but ignored.
		if (getDrawable() == null) {
			return true;
		}
		// 设置缩放比的上下限
		if ((prevScale < maxScale && scaleFactor > 1.0f)
				|| (prevScale > minScale && scaleFactor < 1.0f)) {
			// 最小比例
			if (prevScale * scaleFactor < minScale) {
				// The enclosing test lets a pinch act only when it can change the scale, zooming
				// in below maxScale or out above minScale. Here, a factor that would cross
				// minScale is cut so the result lands exactly on it.
				scaleFactor = minScale / prevScale;
			}
			// 最大比例
			if (prevScale * scaleFactor > maxScale) {
				// Example: previous scale 1.8, maxScale 2.0 and factor 1.25 would give 2.25, so
				// the factor becomes 2.0 / 1.8, about 1.11.
				scaleFactor = maxScale / prevScale;
			}
			// 设置缩放比
			matrix.postScale(scaleFactor, scaleFactor,
					detector.getFocusX(), detector.getFocusY());
			// 防止移动位置过多导致黑边
			constrainBounds();
			// Scaling about the focus point can expose an edge inside the box, so the bounds are
			// corrected before the matrix is applied.
			setImageMatrix(matrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on delivering onScale calls for this gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		//先交给手势检测器处理
		if (gestureDetector.onTouchEvent(event)) {
			// When the gesture detector consumes an event, neither the scale detector nor the drag
			// logic below sees it.
			return true;
		}
		//接受放缩的事件
		scaleDetector.onTouchEvent(event);
		//触点的数量
		int pointerCount = event.getPointerCount();

		//所有触点坐标之和
		float sumX = 0;
		float sumY = 0;
		for (int i = 0; i < pointerCount; i++) {
			//获取每个finger 的 x y之后求和
			sumX += event.getX(i);
			sumY += event.getY(i);
		}
		//求触点中心
		float x = sumX / pointerCount;
		// Dragging follows the centroid of all pointers, so a two-finger pan moves the image too.
		float y = sumY / pointerCount;

		//如果触点数量变化了 把相关参数 初始化 防止跳动现象
		if (pointerCount != lastPointerCount) {
			// Adding or lifting a finger makes the centroid jump; restarting from the new centroid
			// keeps the image from jumping with it.
			isDragged = false;
			lastX = x;
			lastY = y;
		}
		//进行更新数值
		lastPointerCount = pointerCount;

		switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE: {
				//移动的事件
				float dx = x - lastX;
				float dy = y - lastY;

				// Once the movement reaches touchSlop, the gesture counts as a drag until the
				// pointer count changes.
				if (!isDragged) {
					//触碰距离足够时 触碰标志设为true
					isDragged = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}
				//标志位有效
				if (isDragged) {
					if (this.getDrawable() != null) {
						RectF rectF = getMatrixRect();

						// On an axis where the image is no larger than the box, the drag is
						// dropped. On the other axes, constrainBounds then pulls any exposed edge
						// back.
						if (rectF.width() <= getWidth() - 2 * horizontalPadding) {
							//如果当前图片宽度在裁剪框之内，就不做水平移动
							dx = 0;
						}

						if (rectF.height() <= getHeight() - 2 * verticalPadding) {
							// 如果当前图片高度在裁剪框之内，就不做垂直移动
							dy = 0;
						}
						matrix.postTranslate(dx, dy);
						// 移动边界 调整
						constrainBounds();
						setImageMatrix(matrix);
					}
				}
				// The last position is updated on every move, whether or not a drag happened, so
				// dx and dy are per-event deltas.
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				// 手指离开屏幕，重置触点数量
				lastPointerCount = 0;
				break;
			}


		}
		return true;
	}
}
