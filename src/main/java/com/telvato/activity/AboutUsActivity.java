/*
 * About screen that shows the installed version name of this app under the title 关于我们.
 */
package com.telvato.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		((TextView) findViewById(R.id.title_string)).setText("关于我们");
		try {
			// If the package lookup throws, the version text stays as the layout set it.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
