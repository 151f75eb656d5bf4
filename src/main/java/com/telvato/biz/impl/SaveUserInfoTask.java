package com.telvato.biz.impl;

import com.telvato.model.track.TrackMeta;

/**
 * Writes the fetched fields to the database one at a time. A null field is skipped so it never
 * overwrites a stored value.
 */
final class SaveUserInfoTask implements Runnable {
    SaveUserInfoTask(UserInfoManager manager, TrackMeta userModel) {
        this.manager = manager;
        this.userInfo = userModel;
    }

    final UserInfoManager manager;
    private final TrackMeta userInfo;

    @Override
    public final void run() {
        String userId = userInfo.getHxId();
        String nick = userInfo.getNick();
        String url = userInfo.getImgUrl();
        String role = userInfo.getRole();
        String address = userInfo.getAddress();
        if (nick != null) {
            manager.userDao.updateNick(userId,nick);
        }
        if (url != null) {
            manager.userDao.updateImgUrl(userId,url);
        }
        if (role != null) {
            manager.userDao.updateRole(userId,role);
        }
        if (address != null) {
            manager.userDao.updateAddress(userId,address);
        }
    }
}
