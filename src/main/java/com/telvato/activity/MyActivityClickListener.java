/*
 * Routes clicks on MyActivity's views by id: head and authorization clicks go back to MyActivity
 * methods, device, help, settings and favorites open their screens, and exit and name editing open
 * screens for a result. Request code 21 belongs to the exit confirmation and 22 to the nickname
 * edit, so MyActivity's result handling must match these codes; unknown ids are ignored.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.EditActivity;
import com.telvato.R;

/*package*/ final class MyActivityClickListener implements View.OnClickListener
{
	/*package*/ final MyActivity activity;

	MyActivityClickListener(final MyActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(final View v)
	{
		final int resid = v.getId();
		switch (resid)
		{
		case R.id.mycollection_head:
			activity.onHeadClick();
			break;
		case R.id.llyt_mydevice:
			activity.startActivity(new Intent(activity,
					DeviceManagerActivity.class).putExtra("type", "device"));
			break;
		case R.id.rlyt_help:
			activity.startActivity(new Intent(activity,
					AssistantActivity.class));
			break;
		case R.id.rlyt_setting:
			activity.startActivity(new Intent(activity,
					NewMsgSettingActivity.class));
			break;
		case R.id.tv_exit:
			Intent intent = new Intent(activity, WarmAlertDialog.class);
			intent.putExtra("msg", "确定要退出应用吗？");
			intent.putExtra("title", "娃娃亲亲");
			activity.startActivityForResult(intent, 21);
			break;
		case R.id.llyt_aut:
			activity.onAuthClick();
			break;
		case R.id.tv_user_name:
			// 跳转个人信息编辑UI
			Intent intent1 = new Intent(activity, EditActivity.class);
			// The name currently shown in nameView is passed as data so the editor starts from it.
			String value = activity.nameView.getText().toString();
			intent1.putExtra("title", "修改呢称信息");
			intent1.putExtra("data", value);
			activity.startActivityForResult(intent1, 22);
			break;
		case R.id.llyt_myfavorite:
			activity.startActivity(new Intent(activity,
					MyCollectionActivity.class));
			break;
		default:
			break;
		}
	}
}
