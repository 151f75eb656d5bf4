/*
 * Shows the activity_building layout with the title bar set to a fixed "under construction" text.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;

public class BuildingActivity extends BaseActivity {
	TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building);
		
		titleView = (TextView) findViewById(R.id.title_string);
		titleView.setText("建设中..");
	}
}
