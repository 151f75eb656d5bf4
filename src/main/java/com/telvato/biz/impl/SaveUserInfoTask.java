package com.telvato.biz.impl;

import com.telvato.model.track.TrackMeta;

/**
 * Writes the fetched fields to the database one at a time. A null field is skipped so it never
 * overwrites a stored value. The host field is saved as the address.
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
        String mHxId = userInfo.getCode();
        String nick = userInfo.getName();
        String url = userInfo.getRemark();
        String role = userInfo.getRole();
        String address = userInfo.getHost();
        if (nick != null) {
            manager.userDao.updateNick(mHxId,nick);
        }
        if (url != null) {
            manager.userDao.updateImgUrl(mHxId,url);
        }
        if (role != null) {
            manager.userDao.updateRole(mHxId,role);
        }
        if (address != null) {
            manager.userDao.updateAddress(mHxId,address);
        }
    }
}
