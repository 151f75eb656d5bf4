/*
 * Lists the group's members so another member can be chosen as owner. Whenever the activity
 * finishes, it reports result code 1000 to its caller. onCreate fills a NoScrollListView from
 * GroupManager's user list and attaches ChangeOwnerItemClickListener. A selection returned to
 * onActivityResult with request 1 and result -2 shows a modal loading dialog and calls
 * changeGroupOwnerAsync with GroupManager's hx group id and group id, passing
 * ChangeOwnerResultCallback. dismissDialog is the static hook that closes that dialog from outside
 * the instance.
 */
package com.telvato.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.ContactListAdapter;
import com.telvato.biz.impl.GroupManager;
import com.telvato.server.ServerApi;
import com.telvato.widget.NoScrollListView;

/**
 * 更换群主界前实现
 * 
 */
public class ChangeGrouOwner extends BaseActivity {

	

	NoScrollListView listView;
	public int resultCode = 1000;
	protected Handler handler = new ChangeOwnerHandler(this);
	Dialog dialog = null;
	ContactListAdapter adapter;
	ScrollView scrollView;

	/**
	 * Checks both null and isShowing, so it does nothing before a dialog exists or after it has
	 * closed.
	 */
	static void dismissDialog(ChangeGrouOwner owner) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}
	
	public final void showToast(String str) {
		// Concatenating with "" turns a null argument into the text "null" instead of failing.
		Toast toast = Toast.makeText(this, "" + str, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	@Override
	public void back(View view) {
		finish();
	}
	
	@Override
	public void finish() {
		// Every exit, back() included, sets resultCode (1000 unless changed) before finishing.
		setResult(resultCode);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This is the callback's resultCode parameter, which shadows the field of the same name;
		// only -2 is acted on.
		if (-2 != resultCode) {
			return;
		}
		switch (requestCode) {

		case 1:
			String selectedHxid = data.getStringExtra("hxid");
			if (!TextUtils.isEmpty(selectedHxid)) {
				// Choosing the current user is rejected with a toast, because the role would pass
				// to themselves.
				if (selectedHxid.equals(DemoApplication.getInstance()
						.getUserName())) {
					Toast.makeText(this, "别闹了亲", Toast.LENGTH_SHORT).show();
				} else {
					dialog = new Dialog(this,
							R.style.MyDialog);
					dialog.setContentView(R.layout.toast_layout);
					// The dialog ignores outside touches but can still be cancelled with back.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.show();
					String hxGroupId = GroupManager.getInstance().getHxGroupId();
					String groupid = GroupManager.getInstance().getGroupId();
					ServerApi.getInstance(this).changeGroupOwnerAsync(hxGroupId, selectedHxid,
							groupid, new ChangeOwnerResultCallback(this));
				}
			}
			break;
		default:
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_owner);
		((TextView) findViewById(R.id.title_string)).setText("更换管理员");
		listView = (NoScrollListView) findViewById(R.id.list);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		adapter = new ContactListAdapter(ChangeGrouOwner.this, GroupManager
				.getInstance().getUserList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChangeOwnerItemClickListener(this));
	}


	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
