/*
 * Settings screen with entries for the about page and an update check. checkUpdate shows a loading
 * dialog and runs VersionCheckTask on TaskExecutor. The version helpers read the installed
 * versionCode and versionName. When the activity started for request 1 returns -2, UpdateService
 * is started with updateUrl as the field holds it at that moment.
 */
package com.telvato.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.service.UpdateService;
import com.telvato.widget.TimedDialog;

/**
 * 设置：关于我们、检查更新
 */
public class NewMsgSettingActivity extends BaseActivity {

	NewMsgSettingHandler handler = new NewMsgSettingHandler(this);
	TimedDialog loadingDialog;
	String updateUrl;
	String updateMd5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_msg_setting);
		((TextView) findViewById(R.id.title_string)).setText("设置");
		loadingDialog = new TimedDialog(this);
		NewMsgSettingClickListener listener = new NewMsgSettingClickListener(this);
		findViewById(R.id.about).setOnClickListener(listener);
		findViewById(R.id.rlyt_update).setOnClickListener(listener);
	}

	final void checkUpdate() {
		loadingDialog.show("正在检查更新..");
		TaskExecutor.getInstance().execute(new VersionCheckTask(this));
	}

	final int getVersionsCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A code of 0 means the version could not be read.
			return 0;
		}
	}

	final String getVersionsName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty name means the version could not be read.
			return "";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 确认更新：后台下载新版本
		if (requestCode == 1 && resultCode == -2) {
			// Request 1 with result -2 is the confirmation to update, and the download runs in the
			// service.
			startService(new Intent(this, UpdateService.class).putExtra("update_url", updateUrl));
		}
	}
}
