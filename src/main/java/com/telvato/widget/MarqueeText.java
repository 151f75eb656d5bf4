/*
 * Scrolls its text horizontally in a loop by moving the view's scroll position one pixel every 5
 * ms on the UI thread. start resets the state and schedules run. onDraw measures the text width
 * once per start. run wraps the scroll so the text re-enters from the right.
 */
package com.telvato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class MarqueeText extends TextView implements Runnable {

	private int textWidth;
	private boolean isMeasured = false;

	private int scrollOffset;
	private boolean isStopped = false;

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context) {
		super(context);
	}

	public final void stop() {
		isStopped = true;
	}

	public final void start() {

		scrollOffset = 0;
		isMeasured = false;
		isStopped = false;

		// Removing pending callbacks first keeps repeated start calls from running several loops
		// at once.
		removeCallbacks(this);
		post(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!isMeasured) {
			Paint paint = this.getPaint();
			String str = this.getText().toString();

			Log.d("MarqueeText", "getText()==" + str);
			// Measured in onDraw so it uses the current text and paint; start clears the flag, so
			// new text is measured again.
			textWidth = (int) paint.measureText(str);
			isMeasured = true;
		}
	}

	@Override
	public void run() {
		scrollOffset++;
		scrollTo(scrollOffset, 0);
		// After stop, run still advances one pixel but posts no further call, which ends the loop.
		if (!isStopped) {
			// Once the text has scrolled fully off the left, the offset jumps to minus the view
			// width, placing the text just past the right edge. Example: width 300 and text 500
			// wrap at 800 back to -300.
			if (getScrollX() >= (textWidth + this.getWidth())) {
				scrollOffset = -this.getWidth();
				scrollTo(scrollOffset, 0);
			}
			postDelayed(this, 5);
		}
	}
}
