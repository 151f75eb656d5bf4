/*
 * Serves a fixed list of ready-made views as ViewPager pages, using each view itself as its page
 * key.
 */
package com.telvato.assistant;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views.
 */
public final class ViewPagerAdapter extends PagerAdapter {
	final List views;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// An identity test suffices because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		// A view has at most one parent, so destroyItem must remove it before the pager asks for
		// that page again.
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
