/*
 * Carries one user id and string value to the task executor; run passes them user id first, the
 * reverse of the order the int tasks use.
 */
package com.telvato.biz.impl;

/**
 * Queued by saveMac; writes the value through usersDao.updateMac.
 */
final class SaveUserStringTask implements Runnable
{
    private final String userId;
    private final String value;
    final UserInfoManager2 manager;
    
    SaveUserStringTask(UserInfoManager2 manager, String userId, String value) {
        this.manager = manager;
        this.userId = userId;
        this.value = value;
    }
    
    @Override
    public final void run()
    {
        manager.usersDao.updateMac(userId, value);
    }
}
