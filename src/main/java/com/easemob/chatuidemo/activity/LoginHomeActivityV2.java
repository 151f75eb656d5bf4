/*
 * Entry screen for a login that is not yet established: if the chat helper already reports a
 * login, it jumps straight to CopyOfChatActivity and finishes. Otherwise it sets up the WeChat API
 * and a local broadcast receiver. thirdwechat sends the authorization request, and the receiver
 * passes the returned code to loginWeiXinServer. That method queries the server on a TaskExecutor
 * thread, and loginSuccess stores the credentials, refreshes groups and logs into the chat server.
 * All UI changes from those background threads go through the handler, whose message 4 opens
 * MainActivity and finishes this screen.
 */
package com.easemob.chatuidemo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.account.history.LoginRecord;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.telvato.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.util.SystemUtils;
import com.telvato.util.TimeUtils;
import com.telvato.widget.LoadingDialog;
import com.telvato.widget.TimedDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHomeActivityV2 extends BaseActivity implements View.OnClickListener {
	
	/**
	 * True only when onCreate redirected to the chat screen; in that case api, the receiver and
	 * toastDialog are never set up.
	 */
	private boolean autoLogin = false;

	TimedDialog toastDialog = null;
	public static final int MSG_LONGINING = 101;
	/** 显示Toast消息 */
	public static final int MSG_SHOW_MESSAGE = 102;
	/**
	 * Request code for the nickname screen.
	 */
	public static final int REQUEST_CODE_SETNICK = 1;
	protected static final String TAG="wgg";

	static String city;
	static String imghead;
	static String nickname;
	static String province;
	
	/**
	 * Created only in the not-logged-in branch of onCreate; thirdwechat depends on it.
	 */
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 如果已经登录过，直接进入聊天页面
		if (DemoHXSDKHelper.getInstance().isLogined()) {
			autoLogin = true;
			startActivity(new Intent(this, CopyOfChatActivity.class));
			finish();

		} else {
			//微信登录组件
			api = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId);
			api.registerApp(AppConfig.weixinAppId);
			// The filter matches three actions: the configured WeChat package name, used as the
			// action for auth results, plus the denied and cancel actions.
			IntentFilter filterThird = new IntentFilter(AppConfig.weixinPackageName);
			filterThird.addAction("com.telvato.parent.weixin_err_auth_denied");
			filterThird.addAction("com.telvato.parent.weixin_cancle");
			LocalBroadcastManager.getInstance(this).registerReceiver(threePartReceiver, filterThird);
			setContentView(R.layout.activity_login_home);

			// The activity is stored under this key so that handler message 4 can finish it and
			// onDestroy can remove it.
			DemoApplication.getInstance().activits.put("loginHomeActivity", this);
			toastDialog = new TimedDialog(this);
		}
	}
	
	//sdk回调的广播
	BroadcastReceiver threePartReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				
				if (AppConfig.weixinPackageName.equals(intent.getAction())) {
					
					// A missing extra yields -9999999, which matches no case, so the broadcast is
					// ignored.
					int type = intent.getIntExtra("type", -9999999);
					// Only type 1 is handled; its "code" extra is the authorization code passed on
					// to the server login.
					switch (type) {
					
					// 授权登录的回调
					case 1: {						
						//调用微信成功后获取腾讯服务器返回的code
						String code = intent.getStringExtra("code");
						//登录我方服务器
						loginWeiXinServer(code);
					}
					break;
					}
					
				}else if ("com.telvato.parent.weixin_err_auth_denied".equals(intent.getAction())) {
					// The loading dialog is dismissed only while this activity is not finishing;
					// the toast is still shown.
					if (!LoginHomeActivityV2.this.isFinishing()) {
						LoadingDialog.dismiss();
					}
					Log.d(TAG, "onReceive():微信操作授权失败");
					toastDialog.show("授权失败");
					toastDialog.delayDismiss(1500);
				}else if ("com.telvato.parent.weixin_cancle".equals(intent.getAction())) {
					Log.d(TAG, "onReceive():微信操作取消");
					
					if (!LoginHomeActivityV2.this.isFinishing()) {
						LoadingDialog.dismiss();
					}
					toastDialog.show("操作取消");
					toastDialog.delayDismiss(1500);
				}
			}
		};

	/**
	 * Created on the thread that constructs the activity, so messages sent from the background
	 * login thread and the chat callbacks run their UI work there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_LONGINING:
				LoadingDialog.show(LoginHomeActivityV2.this, "正在登录..");
				break;
			case MSG_SHOW_MESSAGE:
				if (!LoginHomeActivityV2.this.isFinishing()) {
					LoadingDialog.dismiss();
				}
				// A null or empty text only closes the loading dialog and shows no toast.
				String msgStr = (String)(msg.obj);
				if (!TextUtils.isEmpty(msgStr)) {
					toastDialog.show(msgStr);
					toastDialog.delayDismiss(1500);
				}
				break;
			// Sent by the chat login's onSuccess callback once the whole login chain has
			// completed.
			case 4:
				WawaLog.debug(TAG, "跳到主界面："+TimeUtils.formatServerNow());
				if (!LoginHomeActivityV2.this.isFinishing()) {
					LoadingDialog.dismiss();
				}
				startActivity(new Intent(LoginHomeActivityV2.this, MainActivity.class));
				// The map entry is the last instance stored by onCreate, which may be this
				// activity, in which case finish() runs twice.
				if (DemoApplication.getInstance().activits.containsKey("loginHomeActivity")) {
					DemoApplication.getInstance().activits.get("loginHomeActivity").finish();
				}
				finish();
				break;
				default:break;
			}
			
		}
	};

	/**
	 * 判断微信客户端是否安装，并进行跳转
	 */
	public void thirdwechat(View v) {

		// The whole request is skipped while SystemUtils.isTapTooSoon() returns true.
		if (!SystemUtils.isTapTooSoon()) {

			if (api.isWXAppInstalled()) {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "com.wawaqnqin.parent";
				// A false return means the request was not handed to WeChat, so no loading dialog
				// is shown.
				if (api.sendReq(req)) {					
					LoadingDialog.show(this, "正在获取授权..");
				}else {
					toastDialog.show("无法使用微信登陆!");
					toastDialog.delayDismiss(1500);
				}
				
			} else {
				toastDialog.show("未安装微信客户端");
				toastDialog.delayDismiss(1500);
			}
		}
	}
	

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register(View view) {
		if (!SystemUtils.isScrollTooSoon()) {
			startActivity(new Intent(this, RegisterActivity.class));
 		}
	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	public void login(View view) {		
		
		 if (!SystemUtils.isScrollTooSoon()) {
		 startActivity(new Intent(this, LoginActivityV2.class));
		 }
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (autoLogin) {
			return;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {

		// Exceptions are swallowed so that the map cleanup and super.onDestroy() still run.
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(threePartReceiver);
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
		if (DemoApplication.getInstance().activits.containsKey("loginHomeActivity")) {
			DemoApplication.getInstance().activits.remove("loginHomeActivity");
		}
		super.onDestroy();
	}
	
	
	
	/**
	 * 登录到我方服务器
	 * @param code 微信服务器返回的code
	 */
	public void loginWeiXinServer(final String code) {
		
		// The server request runs off the UI thread, so every result is reported through handler
		// messages.
		TaskExecutor.getInstance().execute(new Runnable() {			
			@Override
			public void run() {

                // 显示正在登陆
                handler.sendEmptyMessage(MSG_LONGINING);
				
				ServerApi.getInstance(LoginHomeActivityV2.this);
				String result =	ServerApi.loginWeChat2(code);
				// A null or empty response is reported as a network failure.
				if (TextUtils.isEmpty(result)) {
					Message message = Message.obtain();
    				message.what = MSG_SHOW_MESSAGE; 
    				message.obj = "无法连接到服务器，请检查网络";
        			handler.sendMessage(message);
				}else {
					    try {
					    	JSONObject jsonObject = new JSONObject(result);
					    	
					    	// A response with no errcode falls to -100. Any other unmatched code
					    	// shows errmsg plus the code, e.g. errmsg "busy" with errcode 7 gives
					    	// "busy,错误码7".
					    	int errCode = jsonObject.optInt("errcode", -100);
    						String errMsg = jsonObject.optString("errmsg", null);
					    	
					    	switch (errCode) {
    						case -1:
    							Message message10 = Message.obtain();
    		    				message10.what = MSG_SHOW_MESSAGE; 
    		    				message10.obj = "用户名密码错误";
    		        			handler.sendMessage(message10);
    							break;
    						case 404:
    							Message message404 = Message.obtain();
    		    				message404.what = MSG_SHOW_MESSAGE; 
    		    				message404.obj = "文件无法找到,错误码404";
    		        			handler.sendMessage(message404);
    							break;
    						case 500:
    							Message message500 = Message.obtain();
    		    				message500.what = MSG_SHOW_MESSAGE; 
    		    				message500.obj = "服务器异常,错误码500";
    		        			handler.sendMessage(message500);
    							break;
    						// Shows the server's errmsg unchanged; if errmsg is absent, obj is
    						// null and the handler only closes the loading dialog.
    						case -1012:
    							Message message1012 = Message.obtain();
    		    				message1012.what = MSG_SHOW_MESSAGE; 
    		    				message1012.obj = errMsg;
    		        			handler.sendMessage(message1012);
    							break;
    							
    						case 0:	
    								// A required field missing inside loginSuccess throws
    								// JSONException, which lands in the catch below as "服务器返回错误".
    								loginSuccess(jsonObject,code);  								    							
    							break;
    							
    						case -100:
    							Message message100 = Message.obtain();
    		    				message100.what = MSG_SHOW_MESSAGE; 
    		    				message100.obj = "服务器返回错误";
    		        			handler.sendMessage(message100);
    							break;
    						default:
    							Message message = Message.obtain();
    		    				message.what = MSG_SHOW_MESSAGE; 
    		    				message.obj = errMsg+",错误码"+errCode;
    		        			handler.sendMessage(message);
    							break;
    						}					    	
					} catch (JSONException e) {

						Message message = Message.obtain();
	    				message.what = MSG_SHOW_MESSAGE; 
	    				message.obj = "服务器返回错误";
	        			handler.sendMessage(message);
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	
	//登陆成功
	public void loginSuccess(JSONObject jsonObject, final String code) throws JSONException {
		 // getString and getInt throw JSONException on a missing field, which loginWeiXinServer
		 // catches before the chat login starts.
		 final String username = jsonObject.getString("username");
		 String password = jsonObject.getString("password");
		 String nickname = jsonObject.getString("nickname");
		 DemoApplication.getInstance().setUserName(username);
		 DemoApplication.getInstance().setPassword(password);
			
		 String groupid = jsonObject.getString("groupid");
		 String hxgroupid = jsonObject.getString("hxgroupid");
		 String aesIv = jsonObject.getString("key");

		//绑定的机器码
		 List<String> machineListSet = new ArrayList<String>();
		 // Device ids are read only when groupid is non-empty; otherwise an empty list goes to the
		 // group refresh.
		 if (!TextUtils.isEmpty(groupid)) {
			 JSONArray jsonArray = jsonObject.getJSONArray("deviceid");
			 for (int i = 0; i < jsonArray.length(); i++) {
				 String string = (String) jsonArray.get(i);
				 machineListSet.add(string);
			 }
		 }

		 int uid = jsonObject.getInt("uid");	

		// uid and key are stored before the group refresh and the chat login that follow.
		AppConfig.setUid(uid);
		AppConfig.setAesIv(aesIv);
		
		// 刷新群组信息
		GroupManager.getInstance().refreshGroup2(username, groupid, hxgroupid, machineListSet);		

		// Start time kept so that onSuccess can log how long the chat login took.
		final long loginTimeMillis = TimeUtils.getServerTimeMillis();
		WawaLog.debug(TAG, "开始登录环信："+TimeUtils.formatDateTimeAlt(loginTimeMillis));

        // 登陆到环信服务器
        EMChatManager.getInstance().login(username, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				long finishTime = TimeUtils.getServerTimeMillis();
				WawaLog.debug(TAG,"登录环信成功："+TimeUtils.formatServerNow() + " 耗时:"+ (finishTime - loginTimeMillis));
				//加入已有登陆成功账号记录
				LoginRecord.save("WeChat", code);
				
                // Message 4 opens MainActivity on the handler's thread.
                handler.sendEmptyMessage(4);

			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(final int code, final String message) {

				WawaLog.debug(TAG, "登陆环信错误！ 错误码=" + code+ " msg="+message);
				Message msg = Message.obtain();
				msg.what = MSG_SHOW_MESSAGE;
				msg.obj = "无法连接到聊天服务器，请检查网络";
				handler.sendMessage(msg);
			}
		});
		
	}
	
	
}
