/*
 * Lazily created singleton that resolves song ids to UserProfile details and fills TextViews with
 * them, merging concurrent lookups of the same id. get answers at once from the in-memory songsMap
 * when it can. Otherwise it parks the request in mInFlightRequests under the song id and, only for
 * the first request of that id, starts a SongInfoTask through getSongFromDB, which runs a
 * SongInfoLoadTask on TaskExecutor. getSongInfoFromServer queries the server, queues a
 * SongInsertTask and hands the profile to the task's callback. onGetInfoSuccess caches the
 * profile; it and onGetInfoError each remove the batch for that id and post its notification to
 * the main thread.
 */
package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.dao.SongDao;
import com.telvato.ui.UserProfile;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongsInfoManager {
	static volatile SongsInfoManager instance = null;
	/**
	 * Maps song id to UserProfile. It is filled by onGetInfoSuccess and read by get and
	 * getSongsinfoById, all synchronized on this manager.
	 */
	Map songsMap;
	private static Object lock = new Object();
	static protected final String TAG = "SongsInfoManager";
	
	
	/**
	 * Bound to the main looper, so batch notifications run on the UI thread.
	 */
	Handler handler;
	
	public static final int MSG_LOAD_DATA_FROM_DB = 1;
	public static final int MSG_REFRESH_VIEW = 2;
	SongDao songsDao;
	SongsInfoState downloadQueue;
	/**
	 * Maps song id to the SongInfoRequestBatch still waiting for that id. An entry exists from the
	 * first cache miss in get until success or error removes it.
	 */
	private final HashMap mInFlightRequests = new HashMap();
	
	private SongsInfoManager() {
		songsMap = new HashMap();
		handler = new Handler(Looper.getMainLooper());
		songsDao = new SongDao(DemoApplication.applicationContext);
		downloadQueue = new SongsInfoState(this);
	}

	public static SongsInfoManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SongsInfoManager();
				}
			}
		}
		return instance;
	}
	
	private void getSongFromDB(SongInfoTask task) {
		TaskExecutor.getInstance().execute(new SongInfoLoadTask(this, task));
	}
	/**
	 * Uses the first element of the reply's item array. A null reply, an empty array, a missing
	 * field or a decoding error all end in onGetInfoError. mp3, coverpic and name are URL-decoded
	 * as UTF-8 and trimmed, while coverid is taken as is.
	 */
	final void getSongInfoFromServer(SongInfoTask task) {
		try {
			WawaLog.debug(TAG, "获取歌曲详细信息:");
			String mediaid = task.songId;
			ServerApi.getInstance(DemoApplication.applicationContext);
			JSONObject jsonResp = ServerApi.getMediaInfo(task.songId);
			if (jsonResp != null) {
				WawaLog.debug(TAG, "歌曲详细信息:" + jsonResp.toString());
				JSONArray jsonArray = jsonResp.getJSONArray("item");
				if(jsonArray.length() > 0) {
					JSONObject songJson = jsonArray.getJSONObject(0);
					String mp3url = URLDecoder.decode(songJson.getString("mp3"), "utf-8").trim();
					String coverpic = URLDecoder.decode(songJson.getString("coverpic"), "utf-8").trim();
					String mediaName = URLDecoder.decode(songJson.getString("name"), "utf-8").trim();
					String coverid = songJson.getString("coverid");
					
					UserProfile userProfile = new UserProfile();
					userProfile.setSongId(mediaid);
					userProfile.setName(mediaName);
					userProfile.setUrl(mp3url);
					userProfile.setCoverUrl(coverpic);
					userProfile.setCoverId(coverid);
					
					// Queued with a cost time of 0, before the callback runs.
					updateSongInfoDB(mediaid, mediaName, mp3url, coverpic, coverid, 0);
					
					task.callback.onInfoReceived(task.songId, userProfile);
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		onGetInfoError(task.songId);
	}
	
	private SongInfoRequestListener getTextViewListener(final TextView tv) {
		return new SongTextUpdater(this, tv);
	}

	/**
	 * Removing the batch means a later get for the same id starts a fresh lookup instead of
	 * joining a finished one. If no batch is present, nothing is posted.
	 */
	private synchronized void onGetInfoError(String songId) {
		// Take the in-flight requests for this song and notify them of the failure.
		SongInfoRequestBatch batch = (SongInfoRequestBatch) mInFlightRequests.remove(songId);
		if (batch != null) {
			PendingNotifyTask notify=new PendingNotifyTask(this, batch);
			handler.post(notify);
		}
	}
	
	/**
	 * The profile is cached before the batch is removed, so a get arriving after this call is
	 * served from songsMap.
	 */
	final synchronized void onGetInfoSuccess(String songId, UserProfile userinfo) {
		songsMap.put(songId, userinfo);
		SongInfoRequestBatch batch = (SongInfoRequestBatch) mInFlightRequests.remove(songId);
		if (batch != null) {
			SongInfoUpdateTask songInfoUpdateTask=new SongInfoUpdateTask(this, batch, userinfo);
			handler.post(songInfoUpdateTask);
		}
	}

	private  void updateSongInfoDB(String mediaId, String name, String url, String coverUrl, String coverId, int costTime) {
		TaskExecutor.getInstance().execute(new SongInsertTask(this, mediaId, name, url, coverUrl, coverId, costTime));
	}

	//外部接口
	public synchronized void get(String songId, TextView tv, String sourceName){
		
		if(songId == null)
			return;
		// tv must not be null. Text already in the view is kept; an empty view shows the id as a
		// placeholder until details arrive.
		if (TextUtils.isEmpty(tv.getText().toString())) {
			tv.setText(songId);
		}
		tv.setTag(songId);
		SongInfoRequestListener textViewListener=getTextViewListener(tv);
		
		// On a cache hit the listener is called at once on the calling thread, with sourceName as
		// the request text.
		if (songsMap.containsKey(songId)){
			Object userinfo = songsMap.get(songId);
			SongInfoRequest songInfoRequest = new SongInfoRequest(this, textViewListener, songId, (UserProfile)userinfo);
			songInfoRequest.text = sourceName;
			textViewListener.onSongInfoUpdated(songInfoRequest);
		 } else {
      		
      		SongInfoRequest songInfoRequest = new SongInfoRequest(this, textViewListener, songId, null);
      		songInfoRequest.text = sourceName;
      		SongInfoRequestBatch currentRequest = (SongInfoRequestBatch) mInFlightRequests.get(songId);
      		if (currentRequest != null) {
	      		// 排除重复的请求
        		currentRequest.addRequest(songInfoRequest);
      		} else {
      			// For the first request of this id, the batch is registered before the task
      			// starts, so any later get joins it even before the task finishes.
      			SongInfoTask songInfoTask = new SongInfoTask(this, songId, new SongInfoCallbackAdapter(this));
        		mInFlightRequests.put(songId, new SongInfoRequestBatch(this, songInfoTask, songInfoRequest));
      			downloadQueue.manager.getSongFromDB(songInfoTask);
        	}
		 }
	}
	
	/**
	 * Never returns null. For an uncached id it returns a fresh UserProfile holding only the id,
	 * and that profile is not added to songsMap.
	 */
	public synchronized UserProfile getSongsinfoById(String songId){
		UserProfile song = (UserProfile) songsMap.get(songId);
		if (song == null) {
			song = new UserProfile();
			song.setSongId(songId);
		}
		return song;
	}
}
