package com.telvato.biz.impl;

/**
 * Queued by setVerCode. Arguments go to updateVerCode with the value first, then the user id.
 */
final class SaveUserIntTask implements Runnable
{
    private final int intValue;

    private final String userId;

    final UserInfoManager2 manager;
    
    SaveUserIntTask(UserInfoManager2 manager,int intValue, String userId)
    {
        this.manager = manager;
        this.intValue = intValue;
        this.userId = userId;
    }

    @Override
    public final void run()
    {
        manager.usersDao.updateVerCode(intValue, userId);
    }
}
