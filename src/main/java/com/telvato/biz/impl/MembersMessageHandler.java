/*
 * Handler callback that loads a group's members when it gets message 1, using the manager's
 * current groupInfo. It reads stored members from the local database first, then calls
 * loadGroupMembers with both group ids.
 */
package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Message;

import com.telvato.server.WawaLog;

/**
 * 加载成员
 */
final class MembersMessageHandler implements Handler.Callback {
	final GroupManager manager;

	MembersMessageHandler(GroupManager manager) {
		this.manager = manager;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			WawaLog.debug("GroupMenbersManager", "handleMessage();load members...");
			// With no group set, the message is consumed and nothing is loaded.
			if (manager.groupInfo == null) {
				break;
			}

			manager.loadMembersDB(manager.groupInfo.getGroupId());
			manager.loadGroupMembers(
					manager.groupInfo.getHxGroupId(),
					manager.groupInfo.getGroupId());
		}

		// Returning true marks every message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}
}
