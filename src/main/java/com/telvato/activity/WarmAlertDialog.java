/*
 * Confirmation screen that shows the title and message from its intent. Ok returns result code -2
 * with result true and the hxid it was given. Cancel, or a touch no view consumes, just finishes
 * and leaves the default canceled result.
 */
package com.telvato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;

public class WarmAlertDialog extends BaseActivity {
	
	private TextView titleView;
	
	String targetHxid = "";
	
	public void cancel(View view) {
		finish();
	}
	
	public void ok(View view) {
		// The hxid is echoed back so the caller knows which member was confirmed.
		Intent intent = new Intent().putExtra("result", true).putExtra("hxid", targetHxid);
		setResult(-2, intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_warm);
		titleView = (TextView)findViewById(R.id.title);
		String msg = getIntent().getStringExtra("msg");
		String title = getIntent().getStringExtra("title");
		// If the extra is absent targetHxid becomes null, and ok then returns a null hxid.
		targetHxid = getIntent().getStringExtra("hxid");
		
		if (msg != null) {
			((TextView)findViewById(R.id.alert_message)).setText(msg);
		}
		if ( title != null ) {
			titleView.setText(title);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes it like cancel, returning no result.
		finish();
		return true;
	}

}
