/*
 * Reads the group's type 2 entries, the user names, from MembersDao and replaces the manager's
 * userList object with them; a null result keeps the current list.
 */
package com.telvato.biz.impl;

import java.util.List;

final class LoadUserListRunnable implements Runnable 
{
    final GroupManager manager;
    private final String groupId;
    
    LoadUserListRunnable(GroupManager manager, String id)
    {
        this.manager = manager;
        this.groupId = id;
    }
    
    @Override
    public final void run()
    {
        List userNames = this.manager.memberDao.getMembers2(this.groupId, 2);
        if (userNames != null) 
        {
            this.manager.userList = userNames;
        }
    }
}
