/*
 * Saves picked image bytes under a temporary name in the app image directory, asks the server for
 * an upload token, uploads the file, then keeps one local copy under the server's file name and
 * records the new image paths and profile for the current user. Each step runs in order inside one
 * try block, so any failure stops the later steps and ends the run with a failure message to
 * activity.handler.
 */
package com.telvato.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.UserInfoManager;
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

/*package*/ final class ImageUploadTask implements Runnable
{
	/*package*/ final MyActivity activity;
	/**
	 * Path of the picked image; it is used only to take its extension for the temporary name.
	 */
	private final String sourcePath;
	/**
	 * Image bytes written to disk; the file at sourcePath is never read.
	 */
	private final byte[] content;

	ImageUploadTask(final MyActivity activity, final String path,
			final byte[] data)
	{
		this.activity = activity;
		this.sourcePath = path;
		this.content = data;
	}

	/**
	 * Reports progress only through activity.handler: 11 at start, 14 then 12 on success, 13 on
	 * any failure.
	 */
	public void run()
	{
		// 显示上传中
		activity.handler.sendEmptyMessage(11);
		String username = DemoApplication.getInstance().getUserName();
		String srcpath = sourcePath;
		Log.i("MyActivity", "srcpath:" + srcpath);
		String ext = AppConfig.getPicExtension(srcpath);
		// Temporary name is MyActivity, then server time in milliseconds, then the source
		// extension: at server time 1000 the name is MyActivity1000 followed by whatever
		// getPicExtension returns.
		String newpath = AppConfig.getImgDir() + File.separator + "MyActivity"
				+ TimeUtils.getServerTimeMillis() + ext;
		WawaLog.info("MyActivity", "final path:" + newpath);
		try
		{
			File file = new File(newpath);
			// Parent directories are made first because createNewFile throws IOException when they
			// are missing, and that exception ends in code 13.
			if (!file.exists())
			{
				File parent = file.getParentFile();
				if (parent != null && !parent.exists())
					parent.mkdirs();
				file.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(file);
			// The stream is closed in finally so a failed write does not leave it open; the
			// IOException still reaches the outer catch.
			try
			{
				fout.write(content);
				fout.flush();
			} finally
			{
				fout.close();
			}

			ServerApi.getInstance(activity.getApplicationContext());
			// Only errcode 0 fills token, key and filename; any other reply leaves them null and
			// leads to code 13 below, and a missing field throws JSONException.
			JSONObject json = ServerApi.getUploadToken(file.getName(), 0);
			String token = null;
			String key = null;
			String remoteFileName = null;
			if (json != null)
			{
				if (json.getInt("errcode") == 0)
				{
					token = json.getString("token");
					key = json.getString("key");
					remoteFileName = json.getString("filename");
				}
			}
			// Both token and key must be non-empty; remoteFileName is not checked here.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(key))
			{
				ServerApi.getInstance(activity.getApplicationContext());
				String retStr = ServerApi.uploadToQiniu(newpath, key, token);
				if (retStr != null)
				{
					JSONObject resp = new JSONObject(retStr);
					// A reply without errcode is read as -1011, which falls to the default branch
					// and fails.
					int err = resp.optInt("errcode", -1011);
					String msg = resp.optString("errmsg");
					switch (err)
					{
						case 0:
							// getJSONObject and getString throw JSONException when result or its
							// key is missing, so such a reply ends in code 13 before any copy or
							// profile update.
							resp.getJSONObject("result").getString("key");
							// 保存在本地相册副本
							String target = AppConfig.getImgDir()
									+ File.separator
									+ AppConfig.getPicFileName(remoteFileName);
							// When the server name maps to a different local path, the bytes are
							// written again under that path and the temporary file is deleted, so
							// one copy remains.
							if (!newpath.equals(target))
							{
								WawaLog.debug("MyActivity",
										"源文件与目标文件不一样！！oldpath=" + newpath);
								WawaLog.debug("MyActivity",
										"源文件与目标文件不一样！！newpath=" + target);
								file = new File(target);
								if (!file.exists())
								{
									File parent = file.getParentFile();
									if (parent != null && !parent.exists())
										parent.mkdirs();
									file.createNewFile();
								}
								FileOutputStream fout2 = new FileOutputStream(
										file);
								try
								{
									fout2.write(content);
									fout2.flush();
								} finally
								{
									fout2.close();
								}
								// 删除原始文件
								new File(newpath).delete();
							} else
							{
								WawaLog.debug("MyActivity", "源文件与目标文件一样");
							}
							// 上传成功后更新本地头像
							UserInfoManager
									.getInstance(activity)
									.updateUserImgRemotePath2(username,
											remoteFileName);
							// The local path is set to target in both branches; when the paths
							// match, target is the same as newpath.
							UserInfoManager
									.getInstance(
											activity.getApplicationContext())
									.updateUserImgLocalPath2(username,
											target);
							// These profile fields are read after the path updates and sent with
							// remoteFileName as the new remote head image.
							String name = UserInfoManager.getInstance(
									activity.getApplicationContext())
									.getDisplayName(username);
							String role = UserInfoManager
									.getInstance(
											activity.getApplicationContext())
									.getUserRole(username);
							String address = UserInfoManager
									.getInstance(
											activity.getApplicationContext())
									.getAddress(username);
							ServerApi.getInstance(
									activity.getApplicationContext())
									.updateUserInfoAsync(username, name, remoteFileName,
											role, address, null);
							// In MyActivityHandler, 14 refreshes user info and 12 closes the
							// upload dialog.
							activity.handler.sendEmptyMessage(14);
							activity.handler.sendEmptyMessage(12);
							break;
						default:
							// The server's errmsg travels as obj with the failure code.
							Message msg2 = new Message();
							msg2.what = 13;
							msg2.obj = msg;
							activity.handler.sendMessage(msg2);
							break;
					}
				} else
				{
					activity.handler.sendEmptyMessage(13);
				}
			} else
			{
				activity.handler.sendEmptyMessage(13);
			}
		} catch (FileNotFoundException e)
		{
			activity.handler.sendEmptyMessage(13);
			e.printStackTrace();
		} catch (IOException e)
		{
			WawaLog.debug("MyActivity", "IOException...");
			Message msg = new Message();
			msg.what = 13;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		} catch (JSONException e)
		{
			WawaLog.debug("MyActivity", "JSONException...");
			Message msg = new Message();
			msg.what = 13;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
