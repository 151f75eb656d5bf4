package com.telvato.biz.impl;

/**
 * Queued by setStorageUsed. Arguments go to updateStorageUsed with the user id first, then the
 * value.
 */
final class SaveUserFloatTask implements Runnable
{
    private final float floatValue;

    private final String userId;
    final UserInfoManager2 manager;

    SaveUserFloatTask(UserInfoManager2 manager, String userId, float floatValue)
    {
        this.manager = manager;
        this.userId = userId;
        this.floatValue = floatValue;
    }

    @Override
    public final void run()
    {
        manager.usersDao.updateStorageUsed(userId, floatValue);
    }
}
