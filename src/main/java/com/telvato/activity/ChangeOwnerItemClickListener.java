/*
 * When a member row in ChangeGrouOwner is tapped, opens WarmAlertDialog to confirm that member as
 * the new admin. The member's hxid goes along, so the result for request code 1 can tell who was
 * chosen.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvato.biz.impl.UserInfoManager;
import com.telvato.util.SystemUtils;

final class ChangeOwnerItemClickListener implements AdapterView.OnItemClickListener {

	final ChangeGrouOwner changeOwnerActivity;
	
	ChangeOwnerItemClickListener(ChangeGrouOwner owner) {
		changeOwnerActivity = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps that SystemUtils judges too soon after scrolling are ignored.
		if (!SystemUtils.isScrollTooSoon()) {
			Intent intent = new Intent(changeOwnerActivity, WarmAlertDialog.class);
			// The display name is used only for the message. The raw contact string is what goes
			// back as hxid.
			intent.putExtra("msg", "确定要更换管理员为  " + UserInfoManager.getInstance(changeOwnerActivity).getDisplayName(changeOwnerActivity.adapter.getContact(position).toString()) + " 吗");
			intent.putExtra("title", "娃娃亲亲");
			intent.putExtra("hxid", changeOwnerActivity.adapter.getContact(position).toString());
			changeOwnerActivity.startActivityForResult(intent, 1);
		}
	}
	
}
