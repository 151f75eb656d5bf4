/*
 * Writes the user's hx id, group id and hx group id to FamilyDao in the background, after
 * updateGroup2 has already put them into groupInfo.
 */
package com.telvato.biz.impl;

import com.telvato.model.track.FamilyGroup;
import com.telvato.server.WawaLog;

/**
 * 更新组信息,异步 
 * 
 *
 */
final class UpdateGroupRunnable implements Runnable 
{
    final GroupManager manager;
    private final String hxId;
    private final String groupId;
    private final String hxGroupId;
    
    UpdateGroupRunnable(GroupManager manager, String id, String gid, String hgid) 
    {
        this.manager = manager;
        this.hxId = id;
        this.groupId = gid;
        this.hxGroupId = hgid;
    }
    @Override
    public final void run()
    {
        FamilyGroup group = manager.groupDao.updateGroup(this.hxId, this.groupId, this.hxGroupId);
        // A null result is not handled as an error; only the log line is skipped.
        if (group != null) 
        {
            WawaLog.debug("GroupMenbersManager", "updateGroupDB() return a result: groupid=" + group.getGroupId());
        }
    }
}
