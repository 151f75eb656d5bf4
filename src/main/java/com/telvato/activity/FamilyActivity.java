/*
 * Family-circle screen built as one RecyclerView. It holds a group-number header, then a header
 * with a non-scrolling list of GroupManager's sorted members, then the adapter's user rows, then a
 * footer for leaving the circle. The refresh receiver listens for three actions; it is registered
 * in onCreate before reloadGroup is called and unregistered in onDestroy. Results come back
 * through onActivityResult: request 1 with result -2 starts leaving the circle behind a loading
 * dialog, which dismissLoadingDialog later closes, and request 2 with result 1001 redraws the
 * list.
 */
package com.telvato.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.DeviceListAdapter;
import com.telvato.assistant.RecyclerAdapter;
import com.telvato.biz.impl.GroupManager;
import com.telvato.server.ServerApi;
import com.telvato.ui.ItemHolder;
import com.telvato.ui.ListItem;
import com.telvato.widget.NoScrollListView;

/**
 * 家庭圈：群号、宝宝（玩具）、家长成员和管理员
 */
public class FamilyActivity extends BaseActivity {

	RecyclerView listView;
	RecyclerAdapter familyAdapter;
	DeviceListAdapter memberAdapter;
	View ownerView;
	long lastRefreshTime = 0;
	protected Handler handler = new FamilyHandler(this);
	Dialog loadingDialog = null;
	BroadcastReceiver refreshReceiver = new FamilyBroadcastReceiver(this);

	/**
	 * Does nothing when no dialog was ever created or it is already closed, so it can be called
	 * whatever state the quit request left.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Delegates to the family adapter; after onCreate it counts the headers added there.
	 */
	final int getHeaderCount() {
		return familyAdapter.getHeaderCount();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_recycle);
		((TextView) findViewById(R.id.title_string)).setText("家庭圈");
		listView = (RecyclerView) findViewById(R.id.list);
		listView.setLayoutManager(new LinearLayoutManager(this));
		familyAdapter = new RecyclerAdapter(GroupManager.getInstance().getUserList(), null, this);

		// 群号
		ListItem groupHeader = new ListItem();
		// The first header supplies only a title and a layout id, while the second below supplies
		// an already inflated view and an adapter.
		groupHeader.title = "one";
		groupHeader.layoutId = R.layout.activity_family_header_one;
		familyAdapter.addHeader(groupHeader);

		// 宝宝列表
		ListItem toyHeader = new ListItem();
		toyHeader.title = "two";
		// The view is inflated with listView as parent but not attached (false), so it gets the
		// list's layout params while the adapter decides where it goes.
		toyHeader.view = LayoutInflater.from(this).inflate(R.layout.activity_family_header_two, listView, false);
		memberAdapter = new DeviceListAdapter(this, GroupManager.getInstance().getSortedMembers());
		toyHeader.adapter = memberAdapter;
		// The same member adapter both feeds the NoScrollListView inside the header and is stored
		// on the header item, so the rows can also be reached through the item.
		NoScrollListView toyList = (NoScrollListView) toyHeader.view.findViewById(R.id.change_role_list);
		toyList.setAdapter(memberAdapter);
		toyList.setOnItemClickListener(new FamilyItemClickListener(this));
		familyAdapter.addHeader(toyHeader);

		// 退出家庭圈 / 更换管理员
		ItemHolder footer = new ItemHolder();
		footer.view = LayoutInflater.from(this).inflate(R.layout.activity_family_footer, listView, false);
		footer.listener = new FamilyExitListener(this);
		ownerView = footer.view.findViewById(R.id.add_more_layout);
		familyAdapter.addFooter(footer);

		familyAdapter.setOnItemClickListener(new FamilyMemberClickListener(this));
		listView.setAdapter(familyAdapter);

		// One receiver handles group changes, finished head loads and finished user-info loads. It
		// must be unregistered in onDestroy, which this class does.
		IntentFilter filter = new IntentFilter("com.telvato.parent.group_changer");
		filter.addAction("com.telvato.parent.get_user_head_finish");
		filter.addAction("com.telvato.parent.get_userinfo_from_db_finish");
		registerReceiver(refreshReceiver, filter);
		GroupManager.getInstance().reloadGroup();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with result -2 means the user confirmed leaving. An outside touch cannot
		// cancel the dialog while the request runs.
		if (requestCode == 1 && resultCode == -2) {
			// 退出或解散家庭圈
			loadingDialog = new Dialog(this, R.style.LoadingDialog);
			loadingDialog.setContentView(R.layout.dialog_view_1);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			String username = DemoApplication.getInstance().getUserName();
			// The current user is passed both as the acting user and as the one leaving. The flag
			// is true only when that user is the group owner, and the callback receives this
			// activity.
			ServerApi.getInstance(this).quitGroupAsync(username, username, GroupManager.getInstance().getGroupId(),
					username.equals(GroupManager.getInstance().getOwnerId()), 2, new FamilyActionCallback(this));
		} else if (requestCode == 2 && resultCode == 1001) {
			// 管理员已更换
			familyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
