/*
 * Receives WeChat SDK callbacks and relays their outcome to the rest of the app as broadcasts.
 * onCreate builds and registers the IWXAPI and passes it the launching intent. onNewIntent passes
 * each later intent the same way, and the SDK then calls onReq or onResp. onResp chooses a
 * broadcast by errCode and, on success, by response type, then finishes the activity. Denial,
 * cancel and login results go through LocalBroadcastManager; share success uses a global
 * sendBroadcast.
 */
package com.telvato.parent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvato.config.AppConfig;

/**
 * 典型场景：				errCode			说明
 *					 	0				正常
 *						-2				取消
 * 微信登录				 -4				发送被拒绝
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Created in onCreate, so it exists before onNewIntent hands it further intents.
	 */
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId, false);
		// 将该app注册到微信
		wxApi.registerApp(AppConfig.weixinAppId);
		// 这里是为了微信登陆成功后能将结果回调给登录界面
		wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one, not the
		// launching one.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	

	@Override
	public void onReq(BaseReq req) {
		Log.d("wgg", "onReq() req.getType()="+req.getType());
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("wgg", "onResp() resp.errCode="+resp.errCode);
		Intent intent = null;
		// Only 0, -2 and -4 are handled; any other errCode sends nothing and leaves the activity
		// open.
		switch (resp.errCode) {
		case -4:
			// 发送被拒绝
			Log.d("wgg", "微信操作失败");
			intent = new Intent("com.telvato.parent.weixin_err_auth_denied");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
			break;
		case 0:
			switch (resp.getType()) {
			case 2:
				// 分享成功
				intent = new Intent("com.telvato.parent.weixin_sendmessage_wx");
				// Share success sends two global broadcasts in this order before closing.
				sendBroadcast(intent);
				intent = new Intent("com.telvato.parent.share_finish");
				sendBroadcast(intent);
				finish();
				break;
			case 1:
				// 登录成功 
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				Log.d("wgg", "sendResp.code:"+sendResp.code);
			    //通过sendBroadcast发送已登录返回的code
				intent = new Intent(AppConfig.weixinPackageName);
				intent.setPackage(getPackageName());
				intent.putExtra("type", 1);
				intent.putExtra("code", sendResp.code);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				finish();
				break;
			// Success responses of other types neither broadcast nor finish.
			default:
				break;
			}
			break;
		case -2:
			Log.d("wgg", "微信操作取消");
			intent = new Intent("com.telvato.parent.weixin_cancle");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
			break;
		}
	}
}
