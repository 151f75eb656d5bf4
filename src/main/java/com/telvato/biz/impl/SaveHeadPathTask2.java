/*
 * Queued by HeadDownloadCallback once a downloaded head decodes; it writes the local path for the
 * user through usersDao.updateImgPath.
 */
package com.telvato.biz.impl;

final class SaveHeadPathTask2 implements Runnable
{
    private final String headPath;

    private final String userId;
    final UserInfoManager2 manager;

    SaveHeadPathTask2(UserInfoManager2 manager, String userId, String headPath)
    {
        this.manager = manager;
        this.userId = userId;
        this.headPath = headPath;
    }

    @Override
    public final void run()
    {
        manager.usersDao.updateImgPath(userId, headPath);
    }
}
