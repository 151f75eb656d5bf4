/*
 * Handles a head image that is on disk at the given path. It decodes a thumbnail, and if that
 * works it caches the bitmap under the user id, sets the path on the cached user model and
 * persists the path through saveHeadPath. The pending job is then notified with the bitmap, which
 * stays null if decoding failed.
 */
package com.telvato.biz.impl;

import android.graphics.Bitmap;

import com.easemob.chatuidemo.utils.ImageCache;
import com.telvato.model.track.TrackMeta;
import com.telvato.server.WawaLog;
import com.telvato.util.bitmap.ThumbnailDecoder;

final class HeadSuccessListener implements UrlCallback {
	HeadSuccessListener(UserInfoManager manager, String userId) {
		this.manager = manager;
		this.userId = userId;
	}

	final UserInfoManager manager;
	private final String userId;

	@Override
	public final void onResult(String path) {
		WawaLog.error("head",  "onGetHeadSuccess():user=" + userId + " path=" + path);
		Bitmap bitmap = ThumbnailDecoder.extractThumbnail(path, true);
		 if(bitmap!=null){
                ImageCache.getInstance().put(userId,bitmap);
				TrackMeta userModel = (TrackMeta)manager.userInfoCache.get(userId);
				if (userModel != null) {
					userModel.setImgPath(path);
				}
				WawaLog.warn("head", "onGetHeadSuccess(): usersDao.updateImgPath");
				manager.saveHeadPath(userId,path);
			}
		 
		// Removing the job before notifying means a later displayHead for this user starts a new
		// job instead of joining one that has finished.
		ImageLoadEntry headJob = (ImageLoadEntry)manager.headJobs.remove(userId);
		if (headJob != null) {
				headJob.bitmap = bitmap;
				manager.notifyHeadJob(userId, headJob);
		}
	}
}
