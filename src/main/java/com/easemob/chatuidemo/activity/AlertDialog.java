/*
 * Fills the title and message from the "title" and "msg" extras, and hides cancel unless the
 * "cancel" extra is true.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvato.R;

/**
 * A question with OK (result OK, carrying the extra "position") and, when asked for, cancel.
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
		if (!getIntent().getBooleanExtra("cancel", false)) {
			findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		}
	}

	public void ok(View view) {
		// The caller's "position" extra is echoed back (-1 if absent) so the caller knows which
		// item was confirmed; cancel sets no result, which the caller sees as RESULT_CANCELED.
		setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
		finish();
	}

	public void cancel(View view) {
		finish();
	}
}
