/*
 * Uploads a new profile picture and records it for the user named by UserInfoActivity's static
 * targetHxid and userType. The bytes are written to a timestamped file in the image directory, an
 * upload token is fetched for that file name, and the file is uploaded. On success the bytes are
 * copied to a path named from the returned filename. That path and the remote filename are stored
 * through UserInfoManager when userType is 2, or UserInfoManager2 otherwise, and sent to the
 * server with the other profile fields. The activity learns the outcome from updateHandler
 * messages: 11 at start, 5 then 12 on success, 13 on each handled failure.
 */
package com.telvato.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadTask implements Runnable {
	final UserInfoActivity activity;
	/**
	 * Used only for logging and for choosing the file extension; the image bytes come from data.
	 */
	private final String srcPath;
	private final byte[] data;

	AvatarUploadTask(UserInfoActivity activity, String srcPath, byte[] data) {
		this.activity = activity;
		this.srcPath = srcPath;
		this.data = data;
	}

	@Override
	public final void run() {
		String headPath;
		activity.updateHandler.sendEmptyMessage(11);
		Log.i("UserInfoActivity", "srcpath:" + srcPath);
		
		String extension = AppConfig.getPicExtension(srcPath);
		// Example: a server time of 12345 gives imgDir/MyActivity12345 plus the extension taken
		// from srcPath, so each upload gets its own temp file.
		String path = AppConfig.getImgDir() + File.separator + "MyActivity"
				+ TimeUtils.getServerTimeMillis() + extension;

		WawaLog.info("UserInfoActivity", "final path:" + path);
		try {
			File tempFile = new File(path);
			if (!tempFile.exists()) {
				File parent = tempFile.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				// Parent directories are created first because createNewFile fails when they are
				// missing.
				tempFile.createNewFile();
			}
			FileOutputStream foStream = new FileOutputStream(tempFile);
			try {
				foStream.write(data);
				foStream.flush();
			} finally {
				// Closing in finally releases the stream even when write throws; the IOException
				// still reaches the catch below.
				foStream.close();
			}
			// 上传到云服务器
			JSONObject obj = ServerApi.getInstance(
					activity.getApplicationContext()).getUploadToken(
					tempFile.getName(), 0);
			String token = null;
			String key = null;
			String qiniuPath = null;
			// Token, key and filename are read only when errcode is 0; otherwise they stay null
			// and the empty check below sends 13.
			if (obj != null) {
				int errCode = obj.getInt("errcode");
				if (errCode == 0) {
					token = obj.getString("token");
					key = obj.getString("key");
					qiniuPath = obj.getString("filename");
				}
			}

			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(key)) {
				String string = ServerApi.getInstance(
						activity.getApplicationContext()).uploadToQiniu(path,
						key, token);
				if (string != null) {
					JSONObject object = new JSONObject(string);
					// A response without errcode counts as -1011 and falls to the default branch,
					// which passes errmsg on with message 13.
					int code = object.optInt("errcode", -1011);
					String msg = object.optString("errmsg");
					switch (code) {
					case 0:
						// 成功的话，将新的图片保存到固定路径下
						JSONObject result = object.getJSONObject("result");
						String id = result.getString("key");
						
						headPath = AppConfig.getImgDir()
								+ File.separator
								+ AppConfig.getPicFileName(qiniuPath);
						// 将原图片写到固定路径下
						if (!path.equals(headPath)) {
							// The image is written again only when the name differs from the temp
							// path; otherwise the temp file already holds the bytes.
							File image = new File(headPath);
							if (!image.exists()) {
								File parent = image.getParentFile();
								if (parent != null && !parent.exists()) {
									parent.mkdirs();
								}
								image.createNewFile();
							}
							FileOutputStream headOut = new FileOutputStream(image);
							try {
								headOut.write(data);
								headOut.flush();
							} finally {
								headOut.close();
							}
						}

						// The local path is stored before the profile update, so it stays recorded
						// even if that update fails.
						if (UserInfoActivity.userType == 2) {
							UserInfoManager
									.getInstance(
											activity.getApplicationContext())
									.updateUserImgLocalPath2(
											UserInfoActivity.targetHxid,
											headPath);
						} else {
							UserInfoManager2.getInstance(
									activity.getApplicationContext())
									.saveUserHeadPath(
											UserInfoActivity.targetHxid,
											headPath);
						}

						// 保存头像信息到服务器
						String resultObj;
						String displayName = null;
						String role = null;
						String address = null;

						// Only userType 2 reads a role and address; for other types those are sent
						// as empty strings, as is any null value.
						if (UserInfoActivity.userType == 2) {
							displayName = UserInfoManager
									.getInstance(
											activity.getApplicationContext())
									.getDisplayName(
											UserInfoActivity.targetHxid);
							role = UserInfoManager
									.getInstance(
											activity.getApplicationContext())
									.getUserRole(UserInfoActivity.targetHxid);
							address = UserInfoManager
									.getInstance(
											activity.getApplicationContext())
									.getAddress(
											UserInfoActivity.targetHxid);
						} else {
							displayName = UserInfoManager2
									.getInstance(
											activity.getApplicationContext())
									.getDisplayName(
											UserInfoActivity.targetHxid);
							role = null;
							address = null;
						}

						if (address == null) {
							address = "";
						}
						if (displayName == null) {
							displayName = "";
						}
						if (role == null) {
							role = "";
						}
						if (qiniuPath == null) {
							qiniuPath = "";
						}

						// Sends the signed-in user name together with targetHxid and userType,
						// using the uploaded filename as the image.
						resultObj = ServerApi
								.getInstance(activity.getApplicationContext())
								.updateUserInfo2(
										DemoApplication.getInstance()
												.getUserName(),
										UserInfoActivity.targetHxid,
										UserInfoActivity.userType, displayName,
										qiniuPath, role, address);
						
						JSONObject jsonObject = new JSONObject(resultObj);
						int errorCode = jsonObject.getInt("errcode");
						String errorMessage = jsonObject.getString("errmsg");

						// On success the remote filename and the local path are both stored, then
						// 5 and 12 are sent in that order.
						if (errorCode == 0) {// 成功
							if (UserInfoActivity.userType == 2) {
								UserInfoManager
										.getInstance(activity)
										.updateUserImgRemotePath2(
												UserInfoActivity.targetHxid,
												qiniuPath);
								UserInfoManager
										.getInstance(
												activity.getApplicationContext())
										.updateUserImgLocalPath2(
												UserInfoActivity.targetHxid,
												headPath);
							} else {
								UserInfoManager2
										.getInstance(
												activity.getApplicationContext())
										.saveUserHeadUrl(
												UserInfoActivity.targetHxid,
												qiniuPath);
								UserInfoManager2
										.getInstance(
												activity.getApplicationContext())
										.saveUserHeadPath(
												UserInfoActivity.targetHxid,
												headPath);
							}

							activity.updateHandler.sendEmptyMessage(5);
							activity.updateHandler.sendEmptyMessage(12);

						} else {
							Message message = new Message();
							message.what = 13;
							message.obj = errorMessage;
							activity.updateHandler.sendMessage(message);
						}

						break;
					default:
						Message message = new Message();
						message.what = 13;
						message.obj = msg;
						activity.updateHandler.sendMessage(message);
						break;
					}
				} else {// 上传七牛失败
					activity.updateHandler.sendEmptyMessage(13);
				}
			} else {// 获取七牛key和token失败
				activity.updateHandler.sendEmptyMessage(13);

			}

		} catch (FileNotFoundException e) {
			// Each caught exception sends 13 without a message object, unlike the server-error
			// paths, which attach errmsg.
			activity.updateHandler.sendEmptyMessage(13);
			e.printStackTrace();
		} catch (IOException e) {
			Message message = new Message();
			message.what = 13;
			activity.updateHandler.sendMessage(message);
			e.printStackTrace();

			e.printStackTrace();
		} catch (JSONException e) {
			Message message = new Message();
			message.what = 13;
			activity.updateHandler.sendMessage(message);
			e.printStackTrace();

		}

	}
}
