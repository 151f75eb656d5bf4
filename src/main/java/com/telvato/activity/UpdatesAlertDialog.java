/*
 * Activity styled as an alert. It shows the optional "msg" and "title" extras and keeps the "hxid"
 * extra. ok returns result -2 with "result" true and the hxid; cancel and any touch just finish.
 */
package com.telvato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;

public class UpdatesAlertDialog extends BaseActivity {

	String hxid = "";
	private TextView titleView;

	ToyMarkerInterface listener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog2);
		titleView = (TextView) findViewById(R.id.title_m);
		String message = getIntent().getStringExtra("msg");
		String title = getIntent().getStringExtra("title");
		hxid = getIntent().getStringExtra("hxid");
		if (message != null)
			((TextView) findViewById(R.id.alert_dialog_message))
					.setText(message);
		// Without a "title" extra, the layout's own title stays.
		if (title != null)
			titleView.setText(title);
	}

	/**
	 * Finishes without setting a result, so the caller gets no -2.
	 */
	public void cancel(View v) {
		if (listener != null) {
			ToyMarkerInterface marker = listener;
		}
		finish();
	}

	public void ok(View v) {
		// -2 is the result code ToyStatusActivity.onActivityResult checks for.
		setResult(-2, new Intent().putExtra("result", true).putExtra("hxid",
				hxid));
		if (listener != null) {
			ToyMarkerInterface marker = listener;
		}
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null) {
			ToyMarkerInterface marker = listener;
		}
		finish();
		return true;
	}
}
