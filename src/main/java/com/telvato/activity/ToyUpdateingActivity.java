/*
 * Shows the toy-updating screen. It has a countdown that starts at 5 and an update button that
 * stays disabled at first, with clicks going to UpdateClickListener. UpdateCountdownHandler gets
 * its first message (what 1) one second after onCreate. The title back action does nothing until
 * canGoBack is true.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;

/**
 * <p>
 * Title:家长端玩具更新界面
 * </p>
 * */
public class ToyUpdateingActivity extends BaseActivity {

	TextView titleView;// Title

	View updateButton;
	TextView countdownView;
	UpdateClickListener clickListener;
	UpdateCountdownHandler countdownHandler;

	/**
	 * Starting value of the countdown, written into countdownView when the screen is created.
	 */
	int countdown = 5;

	/**
	 * Gates back(). It starts as false, so the title back action is ignored at first.
	 */
	boolean canGoBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_updateing);

		clickListener = new UpdateClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("玩具正在更新");
		updateButton = findViewById(R.id.updateButton);
		countdownView = (TextView) findViewById(R.id.countdown);

		updateButton.setOnClickListener(clickListener);
		countdownView.setText("" + countdown);
		updateButton.setEnabled(false);

		countdownHandler = new UpdateCountdownHandler(this);
		// The first tick fires after 1000 ms.
		countdownHandler.sendEmptyMessageDelayed(1, 1000L);
	}

	// Handle click on back
	@Override
	public void back(View v) {
		if (canGoBack)
			super.back(v);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
