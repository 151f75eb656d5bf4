/*
 * Turns status codes posted to MyActivity into UI actions on the handler's thread: 11 shows the
 * upload dialog, 12 closes it, 13 closes it and flashes a failure note for 1.5 s, 14 refreshes
 * user info, 15 and 16 show status messages, and 17 opens an official account profile through
 * wxApi.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.telvato.widget.LoadingDialog;

/*package*/ final class MyActivityHandler extends Handler
{
	/*package*/ final MyActivity activity;

	MyActivityHandler(final MyActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
			case 11:
				// 开始上传
				LoadingDialog.show(activity, "正在上传...");
				break;
			case 12:
				LoadingDialog.dismiss();
				break;
			case 13:
				// 上传失败
				LoadingDialog.dismiss();
				activity.loadingDialog.show("更新失败！");
				activity.loadingDialog.delayDismiss(1500L);
				break;
			case 14:
				activity.refreshUserInfo();
				break;
			case 15:
				activity.loadingDialog.show("初始化中，请稍后..");
				break;
			case 16:
				activity.loadingDialog.show("获取家庭圈二维码失败！");
				activity.loadingDialog.delayDismiss(1500L);
				break;
			case 17:
				// 跳转到微信公众号
				String extData = (String) msg.obj;
				activity.loadingDialog.dismiss();
				if (!TextUtils.isEmpty(extData))
				{
					JumpToBizProfile.Req req = new JumpToBizProfile.Req();
					req.extMsg = extData;
					req.toUserName = "gh_placeholder";
					req.profileType = 1;
					activity.wxApi.sendReq(req);
				}
				break;
			default:
				break;
		}
	}
}
