/*
 * Home screen that opens the app's feature screens. onCreate shows the layout, stores this
 * activity in the application's activits map under the key "MainActivity" and starts an
 * asynchronous WeChat token fetch. onDestroy removes the same key, so the entry exists only while
 * this screen is alive. open is the shared click handler: it maps the tapped view's id to the
 * screen it starts.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.activity.AssistantActivity;
import com.telvato.activity.BabySiriActivity;
import com.telvato.activity.FamilyActivity;
import com.telvato.activity.FindMoreActivity;
import com.telvato.activity.MyActivity;
import com.telvato.server.ServerApi;

/**
 * 主界面：各功能页面的入口
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		DemoApplication.getInstance().activits.put("MainActivity", this);
		ServerApi.getInstance(this).fetchWeixinTokenAsync();
	}

	/** 各入口的 android:onClick */
	public void open(View view) {
		// An id that matches no case falls through, and nothing is started.
		switch (view.getId()) {
		case R.id.rl_chat:
			startActivity(new Intent(this, CopyOfChatActivity.class));
			break;
		case R.id.rl_assistant:
			startActivity(new Intent(this, AssistantActivity.class));
			break;
		case R.id.rl_find:
			startActivity(new Intent(this, FindMoreActivity.class));
			break;
		case R.id.rl_user:
			startActivity(new Intent(this, MyActivity.class));
			break;
		case R.id.entry_family:
			startActivity(new Intent(this, FamilyActivity.class));
			break;
		case R.id.entry_baby_siri:
			startActivity(new Intent(this, BabySiriActivity.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// This undoes the put made in onCreate, before the base class tears down.
		DemoApplication.getInstance().activits.remove("MainActivity");
		super.onDestroy();
	}
}
