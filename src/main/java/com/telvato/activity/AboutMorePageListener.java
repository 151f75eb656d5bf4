/*
 * Moves the focused page-indicator image to follow the selected ViewPager page. It reads and
 * updates the activity's indicatorLayout and currentIndicator fields, so the activity must fill
 * indicatorLayout with one ImageView per page, in page order.
 */
package com.telvato.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.telvato.parent.R;

final class AboutMorePageListener implements ViewPager.OnPageChangeListener {
    final AboutMoreActivity activity;

    AboutMorePageListener(AboutMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // currentIndicator is null before the first selection, so there is no previous indicator
        // to reset then.
        if (this.activity.currentIndicator != null) {
            this.activity.currentIndicator.setImageResource(R.drawable.page_indicator);
        }
        ImageView ic = (ImageView) this.activity.indicatorLayout.getChildAt(position);
        ic.setImageResource(R.drawable.page_indicator_focused);
        this.activity.currentIndicator = ic;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
