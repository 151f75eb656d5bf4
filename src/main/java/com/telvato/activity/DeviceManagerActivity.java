/*
 * Lists the group's members in GroupManager's sorted order, with clicks going to
 * DeviceItemClickListener; the "type" extra changes only the title.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.DeviceListAdapter;
import com.telvato.biz.impl.GroupManager;

public class DeviceManagerActivity extends BaseActivity {
	ListView listView;
	DeviceListAdapter adapter;
	String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		setContentView(R.layout.activity_device_manager);
		// Only the exact value "device" gives the device-management title; any other value, or a
		// missing extra, gives the alarm-management title.
		if("device".equals(type)) {
			((TextView)findViewById(R.id.title_string)).setText("设备管理");
		} else {
			((TextView)findViewById(R.id.title_string)).setText("闹钟管理");
		}
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new DeviceListAdapter(this, GroupManager.getInstance().getSortedMembers());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DeviceItemClickListener(this));
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	

}
