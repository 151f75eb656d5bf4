/*
 * Reads the group's type 1 entries, the device ids, from MembersDao and replaces the manager's
 * members list with them; a null result keeps the current list.
 */
package com.telvato.biz.impl;

import java.util.List;

final class LoadMembersRunnable implements Runnable
{
    final GroupManager manager;
    private final String groupId;
    
    LoadMembersRunnable(GroupManager manager, String groupId)
    {
        this.manager = manager;
        this.groupId = groupId;
    }
    
    @Override
    public final void run()
    {
        List members = this.manager.memberDao.getMembers2(this.groupId, 1);
        if (members != null) 
        {
            this.manager.members = members;
        }
    }
}
