/*
 * Resolves a user's info for a nick job, first from the local database and, when no non-empty nick
 * is stored there, from the server. The server path records the refresh time in both the model and
 * the database before the request. It then reads nickname, relation and head URL from the JSON
 * reply, reports the model to the success callback and queues SaveUserInfoTask to persist it. A
 * null reply becomes error -1; a reply missing any of the three keys makes getString throw and
 * becomes -2.
 */
package com.telvato.biz.impl;

import android.text.TextUtils;

import com.telvato.model.track.TrackMeta;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadUserInfoFromDbTask implements Runnable {
	LoadUserInfoFromDbTask(UserInfoManager manager,
			SendTask nickJob) {
		this.manager = manager;
		this.nickJob = nickJob;
	}

	final UserInfoManager manager;
	private final SendTask nickJob;

	@Override
	public final void run() {
		WawaLog.debug("UserInfoBizImpl", "getUserInfoDB");
		TrackMeta userModel = manager.userDao.getUserByHxid(nickJob.userId);
		if ((userModel != null) && (!TextUtils.isEmpty(userModel.getNick()))) {
			if (nickJob.successCallback != null) {
				nickJob.successCallback
						.onSuccess(userModel);
			}
		} else {
			// no nickname stored locally: fetch the user info from the server
			if (userModel == null) {
				// A user absent from the database gets a fresh model keyed by the job's id, so the
				// server fields have a place to go.
				userModel = new TrackMeta();
			}
			userModel.setHxId(nickJob.userId);
			userModel.setRefreshDate(TimeUtils.getServerTimeMillis()+"");
			// Because the refresh date is written before the request, it is recorded even when the
			// server call fails.
			manager.userDao.updateRefreshDate(nickJob.userId, TimeUtils.getServerTimeMillis());
			ServerApi.getInstance(manager.appContext);
			String data = ServerApi.getUserInfo2(nickJob.userId, 2);
			if (data != null) {
				WawaLog.warn("UserInfoBizImpl","getUserInfoFromSrv() have result:" + data);
				try {
					JSONObject obj = new JSONObject(data);
					String name = obj
							.getString("user_nickname");
					String role = obj
							.getString("user_relation");
					String headUrl = obj
							.getString("user_headimgurl");
					userModel.setImgUrl(headUrl);
					userModel.setNick(name);
					userModel.setRole(role);
					// The callback runs before the save is queued, so listeners can see the new
					// nick before the database holds it.
					if (nickJob.successCallback != null) {
						nickJob.successCallback
								.onSuccess(userModel);
					}
					if (userModel != null) {
						TaskExecutor.getInstance()
								.execute(
										new SaveUserInfoTask(
												manager,
												userModel));
					}
				} catch (JSONException e) {
					if (nickJob.errorCallback != null) {
						nickJob.errorCallback
						.onError2(
								-2,
								"解析出错");
					}
				}
			} else {
				if (nickJob.errorCallback != null) {
					nickJob.errorCallback
							.onError2(
									-1,
									"网络错误");
				}
			}
		}
	}
}
