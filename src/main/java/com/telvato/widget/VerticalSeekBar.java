/*
 * Turns the platform's horizontal seek bar into a vertical one: it draws the bar rotated and maps
 * touches and D-pad keys onto the vertical axis. onMeasure records the sizes the parent offers.
 * onSizeChanged hands them to the superclass swapped. onDraw rotates the canvas so the horizontal
 * track runs from bottom to top. onTouchEvent feeds down, move and up events into updateProgress,
 * which turns the finger's y into a progress value and shifts the thumb bounds.
 */
package com.telvato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;

/**
 * <h3>垂直使用的SeekBar</h3>
 */
public class VerticalSeekBar extends AbsSeekBar
{
    private Drawable  thumbDrawable;              // 滑块的样式
    private ProgressChangeListener progressListener;    // 进度变化监听器
    private int                    measuredWidth;       // 原始宽度
    private int                    measuredHeight;      // 原始高度

    public VerticalSeekBar(Context context)
    {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    // 更新进度
    private void updateProgress(MotionEvent event)
    {
        float rate = 0.0f;

        int height = getHeight();
        int usableHeight = height - getPaddingBottom() - getPaddingTop();
        int y = (int) event.getY();

        // A touch below the bottom padding edge gives 0 and one above the top padding gives 1.
        // Otherwise the rate is the distance up from the bottom edge divided by the usable height.
        if (y > height - getPaddingBottom())
        {
            rate = 0.0f;
        }
        else if (y < getPaddingTop())
        {
            rate = 1.0f;
        }
        else
        {
            // For example, height 200 with paddings of 10 gives a usable height of 180; y 100
            // gives (200-10-100)/180 = 0.5.
            rate = (float) (height - getPaddingBottom() - y) / usableHeight;
        }

        // The cast truncates, so with max 100, rate 0.5 gives 50 and rate 0.499 gives 49.
        int progress = (int) (getMax() * rate);

        // 更新进度
        setProgress(progress);

        // 更新滚轴
        if (this.thumbDrawable != null)
        {
            // The height serves as the track length because the track is drawn rotated. Example:
            // height 200, no padding, thumb width 20 and thumb offset 0 give an offset of
            // 0.5*(200-20) = 90 at rate 0.5.
            int keX = getHeight() + getPaddingLeft() - getPaddingRight();
            int tw = thumbDrawable.getIntrinsicWidth();
            int offset = (int) (rate * (keX - tw + getThumbOffset() / 2));

            Rect bounds = thumbDrawable.getBounds();
            thumbDrawable.setBounds(offset, bounds.top, offset + tw, bounds.bottom);

            invalidate();
        }

        if (progressListener != null)
        {
            getProgress();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only key-down events are handled; every other action returns false without reaching the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            KeyEvent myOwnKeyEvent = null;
            // Remaps the D-pad for the rotated drawing: up is sent as right and down as left,
            // while left becomes down and right becomes up.
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_UP:
                    myOwnKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    myOwnKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    myOwnKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    myOwnKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
                    break;
                default:
                    myOwnKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
                    break;
            }
            // KeyEvent.dispatch calls this view's onKeyDown directly, so the remapped event does
            // not re-enter dispatchKeyEvent.
            return myOwnKeyEvent.dispatch(this);
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // After the rotation and the shift by the height, a point at track x lands at screen y =
        // height - x, so x 0 is drawn at the bottom edge and x equal to the height at the top.
        canvas.rotate(-90);
        canvas.translate(-measuredHeight, 0);
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Uses the spec sizes whatever the mode and skips the superclass, so under wrap_content
        // the bar takes the full size the parent offers.
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Passing h and w swapped makes the superclass lay out its track as if the view were
        // height-wide, matching the rotated drawing.
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A disabled bar returns false, so it does not consume the touch.
        if (!isEnabled())
        {
            return false;
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);

                // 更新
                updateProgress(event);
                break;

            case MotionEvent.ACTION_MOVE:
                updateProgress(event);

                // While dragging, the parent is asked not to intercept, so a scrolling parent does
                // not take over the vertical move.
                if (getParent() != null)
                {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // ACTION_UP falls through into the cancel case, so both clear the pressed state.
                updateProgress(event);

            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Every event is consumed while the bar is enabled, including actions not listed above.
        return true;
    }

    @Override
    public void setThumb(Drawable thumb)
    {
        // Keeps its own reference so updateProgress can move the thumb bounds directly.
        thumbDrawable = thumb;

        super.setThumb(thumb);
    }
}
