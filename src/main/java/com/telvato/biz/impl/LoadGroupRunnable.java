/*
 * Reloads a group's user list, from the server first and from the database as fallback. With a
 * server answer it sets the owner, rewrites the manager's userList with the current user first,
 * broadcasts group_changer and hands the names to MembersUpdateTask. With no answer it starts
 * LoadUserListRunnable through loadUsersDB.
 */
package com.telvato.biz.impl;

import android.content.Intent;

import com.easemob.chat.EMGroup;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.server.WawaLog;

import java.util.List;

/**
 * 从服务器获取并加载组信息,更新组里的玩具
 * 
 *
 */
final class LoadGroupRunnable implements Runnable 
{
    final GroupManager manager;
    private final String hxId;
    private final String groupId;
    
    LoadGroupRunnable(GroupManager manager, String hgid, final String id) 
    {
        this.manager = manager;
        this.hxId = hgid;
        this.groupId = id;
    }
    
    @Override
    public final void run() 
    {
        EMGroup result = this.manager.fetchGroupFromServer(this.hxId);
        // A null result covers a null hx group id, an empty answer and a server error.
        if (result == null) 
        {
            WawaLog.debug("GroupMenbersManager", "loadUsers():result==null");
            this.manager.loadUsersDB(this.groupId);
        } else {
            this.manager.ownerId = result.getOwner();
            List userNames = result.getMembers();
            try 
            {
                // Without a group id only ownerId is set, and userList is left unchanged.
                if (this.groupId != null) 
                {
                    this.manager.userList.clear();
                    this.manager.userList.addAll(userNames);
                    String hxid = DemoApplication.getInstance().getUserName();
                    final List userlist = this.manager.userList;
                    // Moves the current user to the front: for [a, me, b] it removes index 1 and
                    // inserts it at 0, giving [me, a, b]. The loop stops right after, so the
                    // shifted indices are never read again.
                    for (int i = 0; i < userlist.size(); i++) {
                        if (hxid.equals(userlist.get(i))) 
                        {
                            try
                            {
                                userlist.add(0, userlist.remove(i));
                            }
                            catch (UnsupportedOperationException e)
                            {
                                e.printStackTrace();
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } 
                            
                            break;
                        }
                    }
                    DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.group_changer"));
                    WawaLog.debug("GroupMenbersManager", "updateUsersDB...");
                    if ((this.groupId != null) && (userNames != null)) 
                    {
                        // The names go to the task as the server returned them, not in the
                        // reordered form.
                        TaskExecutor.getInstance().execute(new MembersUpdateTask(this.manager, this.groupId, userNames));
                        return;
                    }
                }
            }
            catch (UnsupportedOperationException e) 
            {
                e.printStackTrace();
            }
        }
        
    }
}
