/*
 * A ViewPager whose scrolling can be switched off at run time through setScrollEnabled.
 */
package com.telvato.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RecordViewPager extends ViewPager {

	private boolean scrollEnabled = true; 
	
	public RecordViewPager(Context context) {
		super(context);
	}

	public RecordViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		// While disabled, every scrollTo call is dropped, whether it comes from a swipe or from
		// the pager's own page positioning, so the content stays where it is.
		if (scrollEnabled) {
			super.scrollTo(x, y);
		}
	}
	
}
