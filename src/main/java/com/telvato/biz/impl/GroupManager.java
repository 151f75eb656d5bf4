/*
 * Keeps the current user's family group in memory: group ids in groupInfo, device ids in members,
 * user names in userList, online devices in onlineToys, and the owner id. Reads and writes to
 * FamilyDao, MembersDao and the group server run as runnables on TaskExecutor and write their
 * results back into these fields later, so a getter called right after a refresh can still return
 * older data. Changes are announced by broadcasts such as group_changer, toy_online and
 * resetconversation. getInstance reloads from the database when the cached group belongs to
 * another user, and clearAll or logout drop the singleton so the next call builds a fresh one.
 */
package com.telvato.biz.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.exceptions.EaseMobException;
import com.telvato.dao.FamilyDao;
import com.telvato.dao.MembersDao;
import com.telvato.model.track.FamilyGroup;
import com.telvato.server.DeviceComparator;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理本地图表组，分组成员等
 * 
 *
 */
public final class GroupManager 
{
    /**
     * Written only inside the lock and cleared by clearAll and logout; volatile so other threads
     * see the fully built object.
     */
    static volatile GroupManager instance = null;
    private static Object lock = new Object();
    //是否初始化过
    boolean groupLoaded = false;
    /**
     * Null when the user has no group; updateGroup2 changes its ids at once, before the database
     * write.
     */
    FamilyGroup groupInfo;
    /**
     * Device ids of this group, stored in MembersDao with type 1. LoadMembersRunnable may replace
     * the whole list object, and getSortedMembers sorts it in place.
     */
    List members = new ArrayList();
    /**
     * User names of this group, stored in MembersDao with type 2. LoadUserListRunnable may replace
     * the list object, and LoadGroupRunnable refills it from the server.
     */
    List userList = new ArrayList();
    /**
     * Changed only by the online-device methods; clearAll and logout leave it as it is.
     */
    Set onlineToys = new HashSet();
    /**
     * Set from the server group's owner by LoadGroupRunnable; null until then.
     */
    String ownerId;
    FamilyDao groupDao;
    MembersDao memberDao;
    Handler handler;
    private GroupManager()
    {
        this.groupDao = new FamilyDao(DemoApplication.applicationContext);
        this.memberDao = new MembersDao(DemoApplication.applicationContext);
        // Delivers messages to MembersMessageHandler on the main thread; loadLocalGroup sends
        // message 1 here.
        this.handler = new Handler(Looper.getMainLooper(), new MembersMessageHandler(this));
        // Runs last because it needs groupDao and handler; it reads the database on the thread
        // that first calls getInstance.
        loadLocalGroup();
    }
    public static GroupManager getInstance()
    {
        // Reading the volatile field once into a local keeps the fast path to a single read.
        GroupManager result = instance;
        if (result == null) 
        {
            synchronized (lock) 
            {
                result = instance;
                if (result == null) 
                {
                    result = new GroupManager();
                    instance = result;
                }
            }
        }
        // When the cached group belongs to another user, the previous user's data is dropped and
        // the local group is read again for the current user.
        FamilyGroup cached = result.groupInfo;
        // With no cached group the user check is skipped, so whatever the constructor loaded
        // stands.
        if (cached != null) 
        {
            if (!DemoApplication.getInstance().getUserName().equals(cached.getHxId())) 
            {
                result.groupInfo = null;
                result.members.clear();
                result.userList.clear();
                result.loadLocalGroup();
            }
        }
        return result;
    }
    /**
     * 从本地数据库加载本组玩具列表
     */
    final void loadMembersDB(String groupid)
    {
        WawaLog.debug("GroupMenbersManager", "loadToysDB...");
        // Returns at once; the members field changes only when the runnable finishes.
        TaskExecutor.getInstance().execute(new LoadMembersRunnable(this, groupid));
    }
    /**
     * 从本地数据库加载本组用户列表
     */
    final void loadUsersDB(String groupid)
    {
        WawaLog.debug("GroupMenbersManager", "loadUsersDB...");
        // Used as the fallback when the server returns no group; userList changes only when the
        // runnable finishes.
        TaskExecutor.getInstance().execute(new LoadUserListRunnable(this, groupid));
    }
    /**
     * 从服务器和本地加入Group表成员信息
     */
    final void loadGroupMembers(String hxgid, String groupid)
    {
        WawaLog.debug("GroupMenbersManager", "loadUsers():groupid=" + groupid + " hxgid=" + hxgid);
        // The runnable fetches the group from the server and rewrites userList and ownerId, or
        // falls back to the database.
        TaskExecutor.getInstance().execute(new LoadGroupRunnable(this, hxgid, groupid));
    }
    /**
     * 创建/更新组信息
     */
    private void updateGroup2(String hxid, final String groupid, final String hxgroupid)
    {
        WawaLog.debug("GroupMenbersManager", "updateGroup():hxid=" + hxid + " groupid=" + groupid + " hxgid=" + hxgroupid);
        // groupInfo is updated on the calling thread, creating it first if missing, so getters see
        // the new ids at once; only the database write is deferred.
        if (groupInfo == null) 
        {
            groupInfo = new FamilyGroup();
        }
        groupInfo.setHxId(hxid);
        groupInfo.setHxGroupId(hxgroupid);
        groupInfo.setGroupId(groupid);
        TaskExecutor.getInstance().execute(new UpdateGroupRunnable(this, hxid, groupid, hxgroupid));
    }
    /**
     * 从服务起获取组信息
     * @return group信息
     */
    final EMGroup fetchGroupFromServer(String hxGroupId)
    {
        // Blocking network call, made from LoadGroupRunnable. It returns null for a null id, an
        // empty server answer or an EaseMobException, and the exception also clears groupLoaded. A
        // group that is found is also cached in the local chat store.
        EMGroup result = null;
        if(hxGroupId != null)
        {
            try
            {
                WawaLog.debug("GroupMenbersManager", "start initMenbers load group from server");
                result = EMGroupManager.getInstance().getGroupFromServer(hxGroupId);
                if (result != null) 
                {
                    EMGroupManager.getInstance().createOrUpdateLocalGroup(result);
                }
                WawaLog.debug("GroupMenbersManager", "initMenbers load group from server finish..");
                return result;
            }
            catch (EaseMobException e)
            {
                groupLoaded = false;
                WawaLog.debug("GroupMenbersManager", "getGroupFromServer EaseMobException..");
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 从本地加载Family信息，IO
     */
    private void loadLocalGroup()
    {
        WawaLog.debug("GroupMenbersManager", "loadUsers(): hxid=" + DemoApplication.getInstance().getUserName());
        // Takes only the first group stored for the current user name; if there is none, groupInfo
        // stays as it is and no message is sent.
        List groups = this.groupDao.getFamilysByHxid(DemoApplication.getInstance().getUserName());
        if ((groups != null) && (groups.size() > 0)) 
        {
            this.groupInfo = ((FamilyGroup)groups.get(0));
            this.handler.sendEmptyMessage(1);
        }
    }
    /**
     * 刷新组的信息，重新向服务器获取最新的组信息，刷新UI,重新从服务器获取本组成员
     */
    public final void refreshGroup2(String hxid, String groupid, String hxgroupid, List userNames)
    {
        WawaLog.debug("GroupMenbersManager", "refreshGroup():hxgid=" + hxgroupid + " groupid=" + groupid);
        // Does nothing unless both ids are given. A non-null userNames replaces members in memory
        // and is saved with type 1, while a null one leaves members as is. The group ids are then
        // updated, the server reload starts and resetconversation is broadcast, in that order.
        if ((groupid != null) && (hxgroupid != null)) 
        {
            if (userNames != null) 
            {
                // clear or addAll throw UnsupportedOperationException when members does not
                // support changes, and members can be a list taken from memberDao; the rest of the
                // refresh still runs.
                try 
                {
                    this.members.clear();
                    this.members.addAll(userNames);
                    WawaLog.debug("GroupMenbersManager", "updateToysDB...");
                    if ((groupid != null) && (userNames != null)) {
                        TaskExecutor.getInstance().execute(new SaveMembersRunnable(this, groupid, userNames));
                    }
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
            updateGroup2(hxid, groupid, hxgroupid);
            loadGroupMembers(hxgroupid, groupid);
            Intent intent = new Intent("com.telvato.parent.resetconversation").putExtra("groupID", hxgroupid);
            DemoApplication.applicationContext.sendBroadcast(intent);
        }
    }
    /**
     * 判断玩具是否在本组中
     */
    public final boolean containsMember(String deviceId)
    {
        // Looks only in members, the device ids; a null id gives false.
        if ((deviceId == null)) 
        {
            return false;
        }
        return this.members.contains(deviceId);
    }
    /**
     * 重新加载此组信息，根据hx群组id 和自定义服务器群组id 从服务器重新获取
     */
    public final void reloadGroup()
    {
        // Needs a group with an hx group id; the reload then rewrites userList from the server.
        if ((this.groupDao == null) || (this.groupInfo == null) || (this.groupInfo.getHxGroupId() == null)) 
        {
            return;
        }
        String hxgroupid = this.groupInfo.getHxGroupId();
        String groupid = this.groupInfo.getGroupId();
        
        loadGroupMembers(hxgroupid, groupid);
    }
    /**
     * 判断玩具是否是在线状态
     */
    public final boolean isOnlineToy(String deviceid)
    {
        return this.onlineToys.contains(deviceid);
    }
    /**
     * 获取本组家长手机的hx id
     */
    public final String getOwnerId()
    {
        return this.ownerId;
    }
    /**
     * 加入一个在线玩具的ID
     */
    public final void addOnlineToy(String deviceid)
    {
        // A null id is ignored; the broadcast carries the id and is sent even when the id was
        // already online.
        if (deviceid != null) 
        {
            try 
            {
                this.onlineToys.add(deviceid);
                DemoApplication.getInstance().sendBroadcast(new Intent("com.telvato.parent.toy_online").putExtra("deviceid", deviceid));
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } 

        }
    }
    /**
     * 删除一个在线的玩具logout
     */
    public final void removeOnlineToy(String deviceid)
    {
        // Also broadcasts when the id was not in the set, so receivers must check isOnlineToy
        // themselves.
        if (deviceid != null) 
        {
            try 
            {
                this.onlineToys.remove(deviceid);
                DemoApplication.getInstance().sendBroadcast(new Intent("com.telvato.parent.toy_online").putExtra("deviceid", deviceid));
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } 
        }
    }
    /**
     * 是否有组信息
     */
    public final boolean hasGroup()
    {
        // A group whose hx group id is null or empty counts as no group.
        return (this.groupInfo != null) && (!TextUtils.isEmpty(this.groupInfo.getHxGroupId()));
    }
    public final String getHxGroupId()
    {
        return this.groupInfo == null ? null : this.groupInfo.getHxGroupId();
    }
    /**
     * 更换本组的hx群组id，并重新加载组成员
     */
    public final void exchangeHxGroupId(String hxgid)
    {
        WawaLog.debug("GroupMenbersManager", "exchangerHxgroupid " + hxgid);
        // Without a group nothing changes; the group id is kept, and the hx id becomes the current
        // user name.
        if (this.groupInfo != null) 
        {
            updateGroup2(DemoApplication.getInstance().getUserName(), this.groupInfo.getGroupId(), hxgid);
            Intent intent = new Intent("com.telvato.parent.resetconversation").putExtra("groupID", hxgid);
            DemoApplication.applicationContext.sendBroadcast(intent);
            loadGroupMembers(hxgid, this.groupInfo.getGroupId());
        }
    }
    /**
     * 获取本组的ID号
     */
    public final String getGroupId()
    {
        return this.groupInfo == null ? null : this.groupInfo.getGroupId();
    }
    /**
     * 添加一个玩具到本组，并存入数据库
     */
    public final void addMember(final String userId)
    {
        // A name already in userList is ignored without any broadcast. A new name triggers
        // fetchBindsAsync and a group_changer broadcast, and it is stored with type 2 only when a
        // group is loaded.
        if (!this.userList.contains(userId)) 
        {
            this.userList.add(userId);
            ServerApi.getInstance(DemoApplication.applicationContext).fetchBindsAsync(null);
            DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.group_changer"));
            if (this.groupInfo != null) 
            {
                final String groupid = this.groupInfo.getGroupId();
                WawaLog.debug("GroupMenbersManager", "insertUsersDB...");
                TaskExecutor.getInstance().execute(new InsertMemberRunnable(this, groupid, userId));
            }
        }
    }
    /**
     * 获取排序后的Device列表
     */
    public final List getSortedMembers()
    {
        if (this.members.size() > 1) 
        {
            // Sorts the shared list in place and returns that list, not a copy, so callers see
            // later sorts, but not a later replacement of the field.
            Collections.sort(this.members, new DeviceComparator(this));
        }
        return this.members;
    }
    /**
     * 从本组移除一个玩具，logout，并更新对服务器的设置
     */
    public final void removeMember(final String userId)
    {
        // Only a name that was in userList triggers the refresh, the broadcasts and the database
        // delete; removing it from onlineToys also sends a toy_online broadcast.
        if (this.userList.remove(userId)) 
        {
            ServerApi.getInstance(DemoApplication.applicationContext).fetchBindsAsync(null);
            DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.group_changer"));
            removeOnlineToy(userId);
            if (this.groupInfo != null) 
            {
                final String groupid = this.groupInfo.getGroupId();
                TaskExecutor.getInstance().execute(new RemoveMemberRunnable(this, userId, groupid));
            }
        }
    }
    /**
     * 获取本组用户列表
     */
    public final List getUserList()
    {
        // Returns the live list; LoadUserListRunnable may later replace the field, which leaves a
        // held reference stale.
        return this.userList;
    }
    /**
     * 从在线玩具列表清除所有玩具
     */
    public final void clearOnlineToys()
    {
        try 
        {
            // This broadcast carries no deviceid extra.
            this.onlineToys.clear();
            DemoApplication.getInstance().sendBroadcast(new Intent("com.telvato.parent.toy_online"));
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    /**
     * 清空此手机的所有组信息，所有相关数据，包括DAO
     */
    public final void clearAll()
    {
        // Deletes the stored groups of the current user, then clears memory the same way logout
        // does.
        this.groupDao.deleteFamilys(DemoApplication.getInstance().getUserName());
        this.ownerId = null;
        this.userList.clear();
        this.members.clear();
        this.groupInfo = null;
        // Dropping the singleton makes the next getInstance build a new manager; code still
        // holding this one keeps the emptied object.
        instance = null;
    }
    /**
     * 清空家长登出所需的所有信息，不清空DAO
     */
    public final void logout()
    {
        // Keeps the database rows, so the next getInstance for the same user reloads the group
        // from FamilyDao.
        this.ownerId = null;
        this.userList.clear();
        this.members.clear();
        this.groupInfo = null;
        instance = null;
    }
}
