/*
 * Runs on the task executor to resolve a user's head image to a local file and report it through
 * the fetch task's callbacks. It prefers the stored local path if that file still exists.
 * Otherwise it builds a file path from the remote URL under the image directory and downloads only
 * when that file is missing. A cached user with neither path nor URL is reported as error -1. An
 * uncached user with no pending nick lookup is reported as -2.
 */
package com.telvato.biz.impl;

import android.text.TextUtils;

import com.telvato.config.AppConfig;
import com.telvato.model.track.TrackMeta;
import com.telvato.net.NetHelper;
import com.telvato.server.WawaLog;

import java.io.File;

final class LoadHeadTask implements Runnable {
    LoadHeadTask(UserInfoManager manager, ImageFetchTask headJob) {
        this.manager = manager;
        this.headJob = headJob;
    }

    final UserInfoManager manager;
    private final ImageFetchTask headJob;

    @Override
    public final void run() {
        // Paths and URLs come only from the in-memory user model, so the user's info must already
        // be cached; displayHead calls loadHead only in that case.
        if (manager.userInfoCache.containsKey(headJob.userId)) {
            WawaLog.error("UserInfoBizImpl", "开始拉取用户头像信息："+headJob.userId);
            TrackMeta userModel = (TrackMeta) manager.userInfoCache.get(headJob.userId);
            String path = userModel.getImgPath();
            String url = userModel.getImgUrl();
            if (!TextUtils.isEmpty(path)) {
                WawaLog.debug("UserInfoBizImpl",headJob.userId + "数据库存在头像地址！path=" + path);
                // A stored path whose file no longer exists is not used, and control falls through
                // to the URL branch.
                boolean localFile = new File(path).exists();
                if (!localFile) {
                    WawaLog.debug("UserInfoBizImpl",headJob.userId + "该用户头像地址损坏！path=" + path);
                } else {
                    if (this.headJob.successCallback != null) {
                        this.headJob.successCallback.onResult(path);
                    }
                    return;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                WawaLog.debug("UserInfoBizImpl",headJob.userId + "头像未下载！即将下载!url=" + url);
                // The target file name is derived from the URL, and a file already at that path is
                // reused without downloading.
                String imgPath = AppConfig.getImgDir() + File.separator + AppConfig.getPicFileName(url);
                File file = new File(imgPath);
                if (!file.exists()) {
                    WawaLog.debug("UserInfoBizImpl","本地不存在文件！path=" + imgPath);
                    // A result of 0 is treated as success; any other code is passed unchanged to
                    // the error callback.
                    int code = NetHelper.getInstance().fetchFile(url, imgPath);
                    if (code == 0) {
                        if (headJob.successCallback != null) {
                            headJob.successCallback.onResult(imgPath);
                        }
                    } else {
                        if (headJob.errorCallback != null) {
                            headJob.errorCallback.onError(code,"出错了");
                        }
                    }
                } else {
                    WawaLog.debug("UserInfoBizImpl","文件已存在！path=" + imgPath);
                    if (headJob.successCallback != null) {
                        headJob.successCallback.onResult(imgPath);
                    }
                }
            } else {
                WawaLog.error("UserInfoBizImpl","该用户没有设置头像和昵称！user=" + headJob.userId);
                if (headJob.errorCallback != null) {
                    headJob.errorCallback.onError(-1,"该用户没有设置头像和昵称");
                }
            }
        } else {
            // While a nick lookup for this user is pending, no callback fires here and the head
            // job stays registered in headJobs.
            if (!manager.nickJobs.containsKey(headJob.userId)) {
                WawaLog.error("UserInfoBizImpl","该用户不包含在集合中！user=" + headJob.userId);
                if (headJob.errorCallback != null) {
                    headJob.errorCallback.onError(-2,"没有该用户的信息");
                }
            }
        }
    }
}
