/*
 * Stores one member id under a group in MembersDao with type 2, the kind LoadUserListRunnable
 * reads back; addMember runs it on TaskExecutor.
 */
package com.telvato.biz.impl;

final class InsertMemberRunnable implements Runnable 
{
    final GroupManager manager;
    private final String groupId;
    private final String memberId;
    
    InsertMemberRunnable(GroupManager manager, String gid, String mid)
    {
        this.manager = manager;
        this.groupId = gid;
        this.memberId = mid;
    }
    
    @Override
    public final void run()
    {
        this.manager.memberDao.insertMembers2(this.groupId, this.memberId, 2);
    }
}
