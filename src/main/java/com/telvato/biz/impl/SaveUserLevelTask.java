package com.telvato.biz.impl;

/**
 * Queued by setVolume. Arguments go to updateVol with the value first, then the user id.
 */
final class SaveUserLevelTask implements Runnable
{
    private final int intValue;

    private final String userId;
    final UserInfoManager2 manager;

    SaveUserLevelTask(UserInfoManager2 manager, int intValue, String userId)
    {
        this.manager = manager;
        this.intValue = intValue;
        this.userId = userId;
    }

    @Override
    public final void run()
    {
        manager.usersDao.updateVol(intValue, userId);
    }
}
