/*
 * Base screen that records in mActivityState whether it is started, and offers back(View) for
 * layouts to bind as a click that finishes the screen.
 */
package com.easemob.chatuidemo.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseActivity extends FragmentActivity {

	/** 0 while stopped, 1 while started. */
	public int mActivityState = 0;

	@Override
	protected void onStart() {
		super.onStart();
		mActivityState = 1;
	}

	@Override
	protected void onStop() {
		mActivityState = 0;
		super.onStop();
	}

	public void back(View view) {
		finish();
	}
}
