/*
 * Writes a group's device ids to MembersDao with type 1, the kind LoadMembersRunnable reads;
 * refreshGroup2 starts it after changing members in memory.
 */
package com.telvato.biz.impl;

import java.util.List;

final class SaveMembersRunnable implements Runnable
{
    final GroupManager manager;
    private final String groupId;
    private final List members;
    
    SaveMembersRunnable(GroupManager manager, String id, List userNames)
    {
        this.manager = manager;
        this.groupId = id;
        this.members = userNames;
    }
    @Override
    public final void run()
    {
        this.manager.memberDao.updateMembers(this.groupId, this.members, 1);
    }
}
