/*
 * A static settings hub that reads and writes user preferences through TicketPrefs, using
 * DemoApplication's instance as the context, and that builds the app's storage paths. The time
 * offset, message model, uid, tone path and directories are cached in static fields after the
 * first read, and their setters update the cache and the store together. Every file path hangs off
 * getRootFilePath, which creates directories on first use.
 */
package com.telvato.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.telvato.server.WawaLog;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TicketPrefs;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.io.IOException;

public final class AppConfig {
	
	public static String cipherKey ="YOUR_AES_KEY_16B";
	public static String cipherIv = "YOUR_AES_IV_HERE";
	
	public static String weixinPackageName = "com.telvato.parent.threepart.weixin";
	public static String weixinAppId = "YOUR_WEIXIN_APP_ID";
	public static String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";
	public static String weixinSecondAppId = "YOUR_WEIXIN_SECOND_APP_ID";
	
	private static String audioDir = null;
	private static String logDir = null;
	private static String imgDir = null;
	private static String tempDir = null;
	private static String rootFilePath = null;
	public static String cachedValue = null;
	private static String cachedPath = null;
	private static String reserveDir = null;
	private static String reserveValue = null;
	public static boolean pendingFlag = false;
	
	static String toneFilePath = null;
	static Long timeOffset = null;
	static int messageModel = -1;

	final protected void finalize() throws Throwable {
        cachedValue = null;
        cachedPath = null;
		super.finalize();
    }
	
	public static String getAesIv() {
		// The value is stored under the current user name as its key, so each user name keeps its
		// own value; setAesIv writes the same key.
		String result = TicketPrefs.getString2(DemoApplication.getInstance(), DemoApplication.getInstance().getUserName());
		WawaLog.debug("WaWaQQContacts", "getAesIV:" + result);
		return result;
	}
	
	public static void setAesIv(String aesIv) {
		TicketPrefs.putString(DemoApplication.getInstance(), DemoApplication.getInstance().getUserName(), aesIv);
	}
	
	public static String getToneFilePath() {
		// Computed once: the path to tone.wav under the root is built and an empty file is created
		// if missing. The path is cached even when creation fails with an IOException.
		if (toneFilePath == null ) {
			String dir = getRootFilePath();
			String path = dir + File.separator + "tone.wav";
			File file = new File(path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			toneFilePath = path;
		}
		return toneFilePath;
	}
	
	public static boolean shouldShowGuide(int versionCode) {
		int vercode = TicketPrefs
				.getInt(DemoApplication.getInstance(), "isShowGuid_vercode",0);
		boolean result = false;
		// Returns the stored isShowGuid flag only when the given code is at most the stored one.
		// After setGuideVersion(5), codes 5 or 4 give true and 6 gives false; with nothing stored
		// the comparison is against 0.
		if (versionCode <= vercode) 
			result = TicketPrefs.getBoolean2(
					DemoApplication.getInstance(), "isShowGuid",false);
		return result;
	}
	
	public static void setGuideVersion(int versionCode) {
		TicketPrefs.putInt(DemoApplication.getInstance(),
				"isShowGuid_vercode", versionCode);
		TicketPrefs.putBoolean(DemoApplication.getInstance(), "isShowGuid", true);
	}
	
	public static void setTimeOffset(long offset) {
		// Updates the cache and the stored value together, so getTimeOffset stays in step without
		// rereading.
		timeOffset = offset;
		TicketPrefs.putLong(DemoApplication.getInstance(), "key_time_offset", offset);
	}
	
	public static long getTimeOffset() {
		// Read from storage on the first call only; later calls use the cache.
		if (timeOffset == null) timeOffset = TicketPrefs.getLong(DemoApplication.getInstance(), "key_time_offset");
		return timeOffset;
	}
	
	// 保存WIFI信息
	public static void setSaveWifiInfo(boolean flag) {
		TicketPrefs.putBoolean(DemoApplication.getInstance(),
				"save_wifi_info", flag);
	}

	public static void setWifiSsid(String ssid) {
		TicketPrefs.putString(DemoApplication.getInstance(),
				"save_wifi_info_ssid", ssid);
	}

	public static void setWifiPassword(String pwd) {
		TicketPrefs
				.putString(DemoApplication.getInstance(),
						"save_wifi_info_pwd",pwd);
	}
	
	public static boolean isSaveWifiInfo() {
		return TicketPrefs.getBoolean2(
				DemoApplication.getInstance(), "save_wifi_info",false);
	}
	
	public static String getWifiSsid() {
		return TicketPrefs.getString2(
				DemoApplication.getInstance(), "save_wifi_info_ssid");
	}
	
	public static String getWifiPassword() {
		return TicketPrefs.getString2(
				DemoApplication.getInstance(), "save_wifi_info_pwd");
	}
	
	public static boolean isFirstTimeWifiSetting() {
		return TicketPrefs.getBoolean2(
				DemoApplication.getInstance(), "is_firstTime_wifisetting",true);//第一次是true
	}
	
	public static void clearFirstTimeWifiSetting() {
		TicketPrefs.putBoolean(DemoApplication.getInstance(), "is_firstTime_wifisetting", false);
	}
	
	public static void setMusicPlayMode(int mode) {
		TicketPrefs.putInt(DemoApplication.getInstance(),
				"music_play_model", mode);
	}
	
	public static int getMusicPlayMode() {
		// Defaults to 1 until setMusicPlayMode stores a value.
		return TicketPrefs.getInt(
				DemoApplication.getInstance(), "music_play_model",1);
	}
	
	public static void setSystemWarming(boolean isopen) {
		TicketPrefs.putBoolean(DemoApplication.getInstance(),"system_warming", isopen);
	}
	
	public static boolean isSystemWarming() {
		return TicketPrefs.getBoolean2(DemoApplication.getInstance(), "system_warming", false);
	}
	
	
	public static void setWawaUsername(String username) {
		TicketPrefs.putString(DemoApplication.getInstance(), "wawa_username", username);
	}
	
	public static String getWawaUsername() {
		return TicketPrefs.getString2(DemoApplication.getInstance(), "wawa_username");
	}
	
	public static String getWeixinTicketOwner() {
		return TicketPrefs.getString2(DemoApplication.getInstance(), "weixin_ticket_owner");
	}
	
	public static void setWeixinToken(String token){
		TicketPrefs.putString(DemoApplication.getInstance(), "weixin_token", token);
		// Also records the server-clock time of this write under weixin_token_ctime.
		TicketPrefs.putLong(DemoApplication.getInstance(), "weixin_token_ctime", TimeUtils.getServerTimeMillis());
	}
	
	public static String getWeixinToken() {
		return TicketPrefs.getString2(DemoApplication.getInstance(), "weixin_token");
	}
	
	public static void resetSmartBabykiss() {
		// Keys end with the uid from getUid, so each account id has its own flag; uid 7 uses
		// smart_babykiss7.
		TicketPrefs.putBoolean(DemoApplication.getInstance(), "smart_babykiss" + getUid(), false);
	}
	
	public static boolean isSmartBabykissActive() {
		long babykissTime = TicketPrefs.getLong(DemoApplication.getInstance(), "smart_babykiss_time" + getUid());
		// 5*60*1000 is 300000 ms, or five minutes. If the recorded time is older than that, false
		// is returned; within the window, the stored flag (default false) is returned.
		if (TimeUtils.getServerTimeMillis()-babykissTime > 5*60*1000) {
			return false;
		} else {
			return TicketPrefs.getBoolean2(DemoApplication.getInstance(), "smart_babykiss" + getUid(), false);
		}
	}
	
	public static int getUid() {
		// -1 marks the uid as not yet loaded. It is read from the wawa_tiket preferences under
		// wawa_uid with a default of -1, so while nothing is stored the read repeats on each call.
		if (DemoApplication.UID == -1) {
			SharedPreferences prefs = DemoApplication.getInstance().getSharedPreferences("wawa_tiket", Context.MODE_PRIVATE);
			String key = "set_distance";
			DemoApplication.UID = key.equals("wawa_uid") ? prefs.getInt("wawa_uid", -80) : prefs.getInt("wawa_uid", -1);
		}
		return DemoApplication.UID;
	}
	
	public static void setUid(int uid) {
		// -1 is never stored, which keeps it free as the not-loaded marker that getUid uses.
		if(uid != -1){
			TicketPrefs.putInt(DemoApplication.getInstance(), "wawa_uid", uid);
			DemoApplication.UID = uid;
		}
	}
	
	public static void setMessageModel(int model) {
		messageModel = model;
		TicketPrefs.putInt(DemoApplication.getInstance(), "message_model", model);
	}
	
	public static int getMessageModel() {
		// Uses the same -1 marker as getUid: a stored -1 is reread on each call, and a missing
		// value defaults to 0.
		if (messageModel == -1) {
			messageModel = TicketPrefs.getInt(DemoApplication.getInstance(), "message_model", 0);
		}
		return messageModel;
	}
	
	private static String getRootFilePath() {
		// Chosen once until clearRootFilePath is called: a wawaparent folder under external
		// storage when CommonUtils.isExitsSdcard() is true, otherwise the app's internal files
		// directory, created if missing.
		if (TextUtils.isEmpty(rootFilePath)) {
			if (CommonUtils.isExitsSdcard()) {
				String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				rootFilePath =  sdPath + File.separator + "wawaparent";
				File file = new File(rootFilePath);
				if (!file.exists()) {
					file.mkdirs();
				}
			} else {
				rootFilePath = DemoApplication.getInstance().getFilesDir().getAbsolutePath();
				File file = new File(rootFilePath);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}
		return rootFilePath;
	}
	
	public static String getAudioDir() {
		if (TextUtils.isEmpty(audioDir)) {
			// Ends with a separator, which getAudioFile relies on when it appends a file name.
			audioDir = getRootFilePath() + File.separator + "audio" + File.separator;
			File file = new File(audioDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return audioDir;
	}
	
	public static String getImgDir() {
		if (TextUtils.isEmpty(imgDir)) {
			// Unlike the audio and log paths, this one has no trailing separator, so callers must
			// add one before a file name.
			imgDir = getRootFilePath() + File.separator + "img" ;
			File file = new File(imgDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return imgDir;
	}
	
	public static String getLogDir() {
		if (TextUtils.isEmpty(logDir)) {
			logDir = getRootFilePath() + File.separator + "log" + File.separator;
			File file = new File(logDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return logDir;
	}
	
	public static String getPicFileName(String url) {
		WawaLog.debug("WaWaQQContacts", "getPicName url="+url);
		String result = null;
		if (TextUtils.isEmpty(url)) {
		} else {
			String ext = "";
			// Only these lowercase endings are matched, in this order; anything else, such as .PNG
			// or a query string after the name, gets no extension.
			if (url.endsWith(".jpg")) {
				ext=".jpg";
			} else if (url.endsWith(".png")) {
				ext=".png";
			}  else if (url.endsWith(".gif")) {
				ext=".gif";
			} else if (url.endsWith(".jpeg")) {
				ext=".jpeg";
			} else if (url.endsWith(".bmp")) {
				ext=".bmp";
			}
			// The name is the CryptoUtil.md5Hex digest of the whole url, so the same url always
			// maps to the same file name.
			String fname = CryptoUtil.md5Hex(url);
			result = fname + ext;
			WawaLog.debug("WaWaQQContacts", "getPicName result="+result);
		}
		return result;
	}
	
	public static String getPicExtension(String url) {
		String result = "";
		if (TextUtils.isEmpty(url)) {
		} else {
			// Uses the same matching as getPicFileName; a null or empty url, or an unmatched
			// ending, gives an empty string.
			String ext = "";
			if (url.endsWith(".jpg")) {
				ext=".jpg";
			} else if (url.endsWith(".png")) {
				ext=".png";
			}  else if (url.endsWith(".gif")) {
				ext=".gif";
			} else if (url.endsWith(".jpeg")) {
				ext=".jpeg";
			} else if (url.endsWith(".bmp")) {
				ext=".bmp";
			}
			result = ext;
		}
		return result;
	}
	
	public static String getAudioFile(String filename) {
		// For the file name abc, this yields the audio directory followed by abc.amr.
		return getAudioDir()+filename+".amr";
	}
	
	public static void clearRootFilePath() {
		WawaLog.debug("WaWaQQContacts", "clearRootFilePath");
		// Only the root is reset; the audio, image, log and tone paths keep their cached values
		// built on the old root.
		rootFilePath = null;
	}
}
