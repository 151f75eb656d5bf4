/*
 * Registration screen that reuses LoginActivityV2's flow and swaps in only its own layout and the
 * register request.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.view.View;

import com.telvato.R;
import com.telvato.activity.UserAgreementActivity;
import com.telvato.exception.ApiException;
import com.telvato.server.ServerApi;

import org.json.JSONObject;

/**
 * 注册：成功后与登录一样进入主界面
 */
public class RegisterActivity extends LoginActivityV2 {

	@Override
	int getLayout() {
		return R.layout.activity_register;
	}

	@Override
	JSONObject request(String username, String password) throws Exception {
		// A null reply is treated as a connection failure and raised as an ApiException, so the
		// inherited flow sees an error rather than a null result.
		JSONObject result = ServerApi.registerWwqq(username, password);
		if (result == null) {
			throw new ApiException("无法连接到服务器，请检查网络");
		}
		return result;
	}

	/** 用户协议 */
	public void agreement(View view) {
		startActivity(new Intent(this, UserAgreementActivity.class));
	}
}
