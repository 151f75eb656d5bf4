/*
 * Shows the outcome of a version check: -1 network error, -2 parse failure and 0 already current
 * are each flashed for 2 s, -4 closes the dialog, and 1 carries a Bundle of new version details,
 * as sent by VersionCheckTask.
 */
package com.telvato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/*package*/ final class NewMsgSettingHandler extends Handler
{
	/*package*/ final NewMsgSettingActivity activity;

	NewMsgSettingHandler(final NewMsgSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
		case -4:
			activity.loadingDialog.dismiss();
			break;
		case -2:
			// 解析失败
			activity.loadingDialog.show("解析失败！");
			activity.loadingDialog.delayDismiss(2000L);
			break;
		case 0:
			// 已是最新版本
			activity.loadingDialog.show("当前已是最新版本！");
			activity.loadingDialog.delayDismiss(2000L);
			break;
		case -1:
			// 网络错误
			activity.loadingDialog.show("检查失败！网络错误！");
			activity.loadingDialog.delayDismiss(2000L);
			break;
		case 1:
			// 有新版本信息
			if (activity.loadingDialog.isShowing())
			{
				activity.loadingDialog.dismiss();
				Bundle bundle = (Bundle) msg.obj;
				bundle.getString("ver_name");
				int ver_code = bundle.getInt("ver_code");
				String title = bundle.getString("title");
				String desc = bundle.getString("desc");
				// updateUrl and updateMd5 are stored even when the version is not newer.
				activity.updateUrl = bundle.getString("update_url");
				activity.updateMd5 = bundle.getString("md5");
				// Only a server ver_code above the installed one opens the prompt, e.g. 12 over
				// 11; request code 1 returns the answer to the activity.
				if (ver_code > activity.getVersionsCode())
				{
					Intent intent = new Intent(activity, UpdatesAlertDialog.class);
					intent.putExtra("msg", desc);
					intent.putExtra("title", title);
					activity.startActivityForResult(intent, 1);
				}
			}
			break;
		default:
			break;
		}
	}
}
