package com.telvato.biz.impl;

import java.util.List;

final class LoadMembersRunnable implements Runnable
{
    final GroupManager manager;
    private final String groupId;
    
    LoadMembersRunnable(GroupManager manager, String id)
    {
        this.manager = manager;
        this.groupId = id;
    }
    
    @Override
    public final void run()
    {
        // Type 1 rows, the kind SaveMembersRunnable writes. A null result keeps the current list,
        // and otherwise the field is replaced, not refilled.
        List members2 = this.manager.memberDao.getMembers2(this.groupId, 1);
        if (members2 != null) 
        {
            this.manager.members = members2;
        }
    }
}
