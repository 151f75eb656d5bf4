/*
 * Logs in to the server and then to the IM service. login checks the fields, shows a loading
 * dialog and runs request and loginSuccess on the task executor, off the UI thread. loginSuccess
 * saves the returned account, uid, key and group, then logs in to IM, whose callbacks post 4 for
 * success or 102 with a text for failure. The handler, made on the UI thread, closes the loading
 * dialog and acts on that. getLayout lets a subclass reuse this flow with another layout.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.account.history.LoginRecord;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.config.AppConfig;
import com.telvato.exception.ApiException;
import com.telvato.server.ServerApi;
import com.telvato.widget.LoadingDialog;
import com.telvato.widget.TimedDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号登录
 */
public class LoginActivityV2 extends BaseActivity {

	EditText usernameEdit;
	EditText passwordEdit;
	TimedDialog toastDialog;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadingDialog.dismiss();
			// 4 opens the main screen, finishes the login home screen if it is registered in
			// activits, and closes this one; any other message shows msg.obj for 1.5 s.
			if (msg.what == 4) {
				startActivity(new Intent(LoginActivityV2.this, MainActivity.class));
				if (DemoApplication.getInstance().activits.containsKey("loginHomeActivity")) {
					DemoApplication.getInstance().activits.get("loginHomeActivity").finish();
				}
				finish();
			} else {
				toastDialog.show((String) msg.obj);
				toastDialog.delayDismiss(1500);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		toastDialog = new TimedDialog(this);
	}

	int getLayout() {
		return R.layout.activity_login;
	}

	/** 请求服务器，返回含用户信息的结果 */
	JSONObject request(String username, String password) throws Exception {
		JSONObject result = new JSONObject(ServerApi.loginWwqq(username, password));
		int errCode = result.getInt("errcode");
		// errcode -1 means a wrong user name or password, any other nonzero code shows the
		// server's errmsg, and 0 returns the object.
		if (errCode == -1) {
			throw new ApiException("用户名密码错误");
		} else if (errCode != 0) {
			throw new ApiException(result.getString("errmsg"));
		}
		return result;
	}

	/** 登录按钮（注册页为注册按钮） */
	public void login(View view) {
		// Both fields are trimmed, so input of only spaces counts as empty.
		final String username = usernameEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			toastDialog.show("用户名和密码不能为空");
			toastDialog.delayDismiss(1500);
			return;
		}
		LoadingDialog.show(this, "正在登录..");
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					loginSuccess(request(username, password), username);
				} catch (Exception e) {
					// Only ApiException texts reach the user; JSON or network failures, including
					// those in loginSuccess before the IM call, show a generic server error.
					handler.sendMessage(Message.obtain(handler, 102, e instanceof ApiException ? e.getMessage() : "服务器返回错误"));
				}
			}
		});
	}

	// 登陆成功：保存用户，刷新群组，登录环信
	void loginSuccess(JSONObject json, final String account) throws Exception {
		String username = json.getString("username");
		String password = json.getString("password");
		DemoApplication.getInstance().setUserName(username);
		DemoApplication.getInstance().setPassword(password);
		String groupid = json.getString("groupid");
		List<String> machineListSet = new ArrayList<String>();
		// Device ids are read only when the group id is nonempty; otherwise the list stays empty.
		if (!TextUtils.isEmpty(groupid)) {
			JSONArray jsonArray = json.getJSONArray("deviceid");
			for (int i = 0; i < jsonArray.length(); i++) {
				machineListSet.add(jsonArray.getString(i));
			}
		}
		AppConfig.setUid(json.getInt("uid"));
		AppConfig.setAesIv(json.getString("key"));
		GroupManager.getInstance().refreshGroup2(username, groupid, json.getString("hxgroupid"), machineListSet);
		// The IM login uses the server-issued user name and password, not the typed ones; the
		// typed account is recorded in login history only on success.
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				LoginRecord.save("wwqq", account);
				handler.sendEmptyMessage(4);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				handler.sendMessage(Message.obtain(handler, 102, "无法连接到聊天服务器，请检查网络"));
			}
		});
	}
}
