/*
 * The user's own screen. It shows the nickname and avatar and sends clicks from eight views to one
 * listener. UserInfoManager draws the name and head in onCreate and again whenever the user-info
 * broadcast arrives. Changing the avatar takes two steps through onActivityResult: the image
 * picker returns request 2, its path goes to ClipImageActivity, and that screen's request 4 result
 * uploads the clipped bytes on TaskExecutor. A request 22 result with a new nickname syncs it in
 * the background, and a request 21 result of -2 logs out of the chat server.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvato.R;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.config.AppConfig;
import com.telvato.server.UriPathResolver;
import com.telvato.widget.TimedDialog;

/**
 * 我：头像、昵称、我的玩具、收藏、设置、微信绑定、退出
 */
public class MyActivity extends BaseActivity {

	MyActivityHandler handler = new MyActivityHandler(this);
	BroadcastReceiver refreshReceiver = new UserInfoRefreshReceiver(this);
	TimedDialog loadingDialog;
	IWXAPI wxApi;
	TextView nameView;
	ImageView headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		loadingDialog = new TimedDialog(this);
		// The WeChat API object is created once per screen with the configured app id.
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId);
		nameView = (TextView) findViewById(R.id.tv_user_name);
		headView = (ImageView) findViewById(R.id.mycollection_head);
		MyActivityClickListener listener = new MyActivityClickListener(this);
		int[] ids = { R.id.mycollection_head, R.id.llyt_mydevice, R.id.rlyt_help, R.id.rlyt_setting, R.id.tv_exit,
				R.id.llyt_aut, R.id.tv_user_name, R.id.llyt_myfavorite };
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
		// The receiver is registered before the first refresh and removed in onDestroy.
		registerReceiver(refreshReceiver, new IntentFilter("com.telvato.parent.get_userinfo_from_db_finish"));
		refreshUserInfo();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	/** 显示昵称和头像，未缓存时从服务器取 */
	final void refreshUserInfo() {
		String user = DemoApplication.getInstance().getUserName();
		UserInfoManager.getInstance(getApplicationContext()).displayNick(user, nameView);
		// The drawable is the fallback argument passed to displayHead together with the target
		// view.
		UserInfoManager.getInstance(getApplicationContext()).displayHead(user, headView, R.drawable.mini_avatar_shadow);
	}

	/**
	 * Another name for refreshUserInfo.
	 */
	final void refreshView() {
		refreshUserInfo();
	}

	/** 选择头像图片 */
	final void onHeadClick() {
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image that can be opened as a
		// stream. The pick returns as request code 2.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	/** 绑定微信：取家庭圈二维码 ticket */
	final void onAuthClick() {
		TaskExecutor.getInstance().execute(new FetchTicketTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This is checked before the null-data return because the logout result may arrive with no
		// intent.
		if (requestCode == 21 && resultCode == -2) {
			EMChatManager.getInstance().logout(new ImLogoutCallback(this));
		}
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 22:
			String nick = data.getStringExtra("data");
			// Only a non-empty nickname that differs from the one shown starts a sync; returning
			// the same name does nothing.
			if (!TextUtils.isEmpty(nick) && !nick.equals(nameView.getText().toString())) {
				TaskExecutor.getInstance().execute(new SyncUserInfoTask(this, nick));
			}
			break;
		case 2:
			Uri uri = data.getData();
			if (uri != null) {
				// The content uri is resolved to a file path for the clip screen, whose answer
				// returns as request code 4.
				String path = UriPathResolver.getPath(this, uri);
				startActivityForResult(new Intent(this, ClipImageActivity.class).putExtra("path", path), 4);
			}
			break;
		case 4:
			byte[] result = data.getByteArrayExtra("result");
			if (result != null) {
				// The clip result carries the cropped image bytes and the source path, and both go
				// to the upload task.
				TaskExecutor.getInstance().execute(new ImageUploadTask(this, data.getStringExtra("srcpath"), result));
			}
			break;
		default:
			break;
		}
	}
}
