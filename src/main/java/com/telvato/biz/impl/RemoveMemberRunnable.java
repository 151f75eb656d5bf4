/*
 * Deletes one member id from a group in MembersDao; removeMember runs it on TaskExecutor after the
 * in-memory list has already changed.
 */
package com.telvato.biz.impl;

final class RemoveMemberRunnable implements Runnable
{
    final GroupManager manager;
    private final String memberId;
    private final String groupId;
    
    RemoveMemberRunnable(GroupManager manager, String mbid, String gid)
    {
        this.manager = manager;
        this.memberId = mbid;
        this.groupId = gid;
    }
    @Override
    public final void run()
    {
        // Type 2 deletes a row of the kind LoadUserListRunnable reads.
        this.manager.memberDao.deleteMembers2(this.groupId, this.memberId, 2);
    }
}
