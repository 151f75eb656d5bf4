/*
 * Runnable that, when run, writes one group's member list through the manager's memberDao, passing
 * a fixed third argument of 2.
 */
package com.telvato.biz.impl;

import java.util.List;

/**
 * 更新成员信息的任务
 */
final class MembersUpdateTask implements Runnable {
	final GroupManager manager;
	private final String groupId;
	private final List members;

	MembersUpdateTask(GroupManager manager, String groupId, List members) {
		this.manager = manager;
		this.groupId = groupId;
		this.members = members;
	}

	@Override
	public final void run() {
		manager.memberDao.updateMembers(this.groupId, this.members, 2);
	}
}
