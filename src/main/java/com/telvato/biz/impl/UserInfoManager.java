/*
 * Caches and loads user nicknames and head images for views on the main thread. displayHead and
 * displayNick tag the view with the user id and answer at once from the bitmap cache or
 * userInfoCache when they can. Otherwise they register one job per user in headJobs or nickJobs,
 * so repeated requests for the same user share a single lookup. Background tasks report back
 * through the listener classes, which remove the job and post a notify task to mainHandler. The
 * update methods write the cache first, then broadcast a refresh intent and persist to the
 * database, in varying order.
 */
package com.telvato.biz.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.ImageCache;
import com.telvato.R;
import com.telvato.dao.UserDao;
import com.telvato.model.track.TrackMeta;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;
import com.telvato.util.bitmap.ThumbnailDecoder;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoManager {
	/**
	 * Set only by the constructor, which only getInstance calls, so it keeps the context from the
	 * first getInstance call.
	 */
	static Context appContext = null;
	/**
	 * Maps user id to TrackMeta. Whether an id is present decides if displayHead starts loadHead
	 * and if LoadHeadTask can resolve a path or URL.
	 */
	final Map userInfoCache = new HashMap();
	boolean paused = false;
	/**
	 * Pending head loads by user id. An entry lives from the first displayHead miss until the
	 * success or error path removes it.
	 */
	final HashMap headJobs = new HashMap();
	TaskQueue jobQueue;
	LoadImageJobQueue headJobQueue;

	private UserInfoManager(Context context) {
		appContext = context;
		userDao = new UserDao(context);
		this.mainHandler = new Handler(Looper.getMainLooper(),
				new ImageLoadHandler(this));
		jobQueue = new TaskQueue(this, (byte) 0);
		headJobQueue = new LoadImageJobQueue( this, (byte) 0);
	}
	/**
	 * Reads the shared bitmap cache only; a miss returns null and starts no load.
	 */
	public static Bitmap getCachedBitmap(String user){
		return ImageCache.getInstance().get(user);
	}
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    static volatile UserInfoManager instance = null;
    private static Object instanceLock = new Object();

	public static UserInfoManager getInstance(Context context) {
		if (instance == null) {
			synchronized (instanceLock) {
					if (instance == null) {
						instance = new UserInfoManager(context);
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = ThumbnailDecoder
								.computeSampleSize(opts);
						// head image of the system account "8877"
						Bitmap bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.assistant,
								opts);
						// Putting this bitmap under "8877" lets displayHead hit the cache for that
						// id instead of starting a job.
						if (bitmap != null) {
							ImageCache.getInstance().put("8877", bitmap);
						}
					}
			}
		}
		return instance;
	}
	/**
	 * Throws IllegalStateException off the main looper, because the display methods set view tags
	 * and read view text directly.
	 */
	private static void checkMainThread(){
		if(Looper.myLooper() != Looper.getMainLooper()){
			throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
		}
	}

	boolean initialized = false;
	Handler mainHandler;
	UserDao userDao;	

	//head img
	public final void displayHead(String userId, ImageView view, int resId) {
			checkMainThread();
			// This tag is the identity check HeadImageViewListener uses, so a reused view drops
			// late results meant for its previous user.
			view.setTag(userId);
			ImageCallback listener = new HeadImageViewListener(this,view, resId);
			
				Bitmap cachedBitmap = ImageCache.getInstance().get(userId);
				if (cachedBitmap != null) {
					// A cached bitmap is applied synchronously, with no callback and no job.
					ImageLoadRequest2 request = new ImageLoadRequest2(this,
							cachedBitmap, userId, null);
					listener.onLoaded(request);
					WawaLog.debug("head", "cachedBitmap != null and return! hxid="
							+ userId);
				} else {
					WawaLog.debug("head",userId + " gethead ():hxid=" + userId);
					ImageLoadRequest2 request = new ImageLoadRequest2(this,
							null, userId, listener);
					// Applying a request that has no bitmap shows the default resource at once,
					// while the load runs.
					listener.onLoaded(request);
					ImageLoadEntry headJob = (ImageLoadEntry) this.headJobs.get(userId);
					// When a job is already pending for this user, the request simply joins it,
					// and all of the job's requests are filled together when it completes.
					if (headJob != null) {
						headJob.addRequest( request);
						WawaLog.debug("head", "request != null and return! hxid="
								+ userId);
					} else {
						WawaLog.debug("head", "create a new job! hxid=" + userId);
						if (!userInfoCache.containsKey(userId)) {
							WawaLog.debug("head", "create a new job! hxid="
									+ userId + " 头像URL未加载完成!");
						}
							
							// The job is registered even when user info is not cached yet; in that
							// case no load starts here.
							ImageFetchTask fetchTask = new ImageFetchTask(
									this, userId, new HeadSuccessListener(
											this, userId),
									new HeadErrorListener(this, userId));
							headJobs.put(userId, new ImageLoadEntry(
									this, request, fetchTask));
						// LoadHeadTask needs the cached user model, so the load starts only when
						// the info is present.
						if (userInfoCache.containsKey(userId)) {
							loadHead(fetchTask);
						}
					}
				}
	}

	void notifyHeadJob(String userId, ImageLoadEntry headJob) {
		WawaLog.error("head", " batchHeadResponse():"
				+ userId);
		HeadNotifyTask headTask = new HeadNotifyTask(this, headJob);
		// mainHandler is built on the main looper, so the notify task runs on the UI thread after
		// 100 ms, whichever thread finished the job.
		this.mainHandler.postDelayed(headTask, 100L);
	}

	void loadHead(ImageFetchTask fetchTask) {
		TaskExecutor.getInstance().execute(new LoadHeadTask(this, fetchTask));
	}

	/**
	 * Ends a head job with a null bitmap, so each waiting view falls back to its default resource.
	 * A second call for the same user finds no job and does nothing.
	 */
	final void onHeadError(String userId) {
		WawaLog.info("head", "onGetHeadError():user="
				+ userId);
		ImageLoadEntry headJob = (ImageLoadEntry) this.headJobs.remove(userId);
		if (headJob != null) {
			headJob.bitmap = null;
			notifyHeadJob(userId, headJob);
		}
	}
	final void saveHeadPath(String userId, String path) {
		SaveHeadPathTask saveTask = new SaveHeadPathTask(this, userId,
				path);
		TaskExecutor.getInstance().execute(saveTask);
	}

	//nick
		public final void displayNick(String userId, TextView view) {
			checkMainThread();
			view.setTag(userId);
			// An empty view shows the raw id until the nick arrives; text that is already present
			// is left alone.
			if(TextUtils.isEmpty(view.getText().toString())){
				view.setText(userId);
			}
			TextViewTarget textTarget = new NickTextViewListener(this,this, view);
			TrackMeta userModel = (TrackMeta)userInfoCache.get(userId);
			if (userModel != null) {
					WawaLog.verbose(
							"nick",
							"getUserInfo():userModel != null and return! uid="
									+ userId + " nick="
									+  userModel.getNick());
					ImageBinding binding = new ImageBinding(this,
							userModel, null,
							userId);
					textTarget.bind(binding);
				} else{
					textTarget.textView.setTag(userId);
					ImageBinding binding = new ImageBinding(this,
							null, textTarget, userId);
					// As with heads, one SendBatch per user collects every binding waiting on the
					// same lookup.
					SendBatch nickJob = nickJobs.get(userId);
					if (nickJob != null) {
						nickJob.addItem(binding);
						WawaLog.verbose(
								"nick",
								"getUserInfo():request != null and return! uid="
										+ userId + " container.size="
										+ nickJob.items.size());
					} else {
						WawaLog.verbose("nick",
								"getUserInfo():request new a job! uid="
										+ userId);
						SendTask sendTask = new SendTask(this,
								userId, new NickSuccessListener(this,
										userId), new UserInfoErrorListener(
										this, userId));
						nickJobs.put(userId, new SendBatch(this,
								binding, sendTask));
						TaskQueue taskQueue = this.jobQueue;
						// The new task is appended and the queue's first task is removed at once,
						// so each miss dispatches one task, oldest first. With an empty queue, the
						// dispatched task is the one just added.
						synchronized (taskQueue.jobs) {
							taskQueue.jobs.add(sendTask);
							SendTask nextTask = null;
							synchronized (taskQueue.jobs) {
								if (taskQueue.jobs
										.size() > 0) {
									nextTask = (SendTask) taskQueue.jobs
											.remove(0);
								}
							}
							if (nextTask != null) {
								UserInfoManager owner = this.jobQueue.cache;
								TaskExecutor.getInstance().execute(new LoadUserInfoFromDbTask(owner, nextTask));
							} else {
								WawaLog.debug("UserInfoBizImpl","GetUserInfoJobQueue nowRequest == null");
							}
						}
					}
				}
		}
		void notifyNickJob(SendBatch nickJob) {
			NickNotifyTask nickTask = new NickNotifyTask(this, nickJob);
			this.mainHandler.postDelayed(nickTask, 100L);
		}
		/**
		 * Pending nick lookups by user id. The two nick listeners remove entries, and LoadHeadTask
		 * checks this map to stay silent while a lookup is running.
		 */
		final HashMap<String, SendBatch> nickJobs = new HashMap<String, SendBatch>();

		/**
		 * The cache is updated before the database, so getters see the new nick at once. The
		 * refresh time is kept in refreshDate as a decimal string, e.g. 1234 becomes "1234".
		 */
		public final void updateUserNick2(String userId,String nick){
			WawaLog.warn("nick", "updateUserNick(): hxid="+userId);
			TrackMeta userInfo = null;
			if(userInfoCache.containsKey(userId)){
				userInfo = (TrackMeta)userInfoCache.get(userId);
			}else{
				userInfo = new TrackMeta();
			}
			userInfo.setHxId(userId);
			userInfo.setNick(nick);
			long refreshTime = TimeUtils.getServerTimeMillis();
			userInfo.setRefreshDate(""+refreshTime);
			userInfoCache.put(userId, userInfo);
			userDao.updateNick(userId,nick);
			userDao.updateRefreshDate(userId,refreshTime);
			appContext.sendBroadcast(new Intent("com.telvato.parent.get_userinfo_from_db_finish"));
		}
		/**
		 * The local path goes into imgPath. The cached bitmap is replaced only when the
		 * file decodes to a non-null bitmap.
		 */
		public final void updateUserImgLocalPath2(String userId,String path){
			WawaLog.warn("nick", "updateUserImgLocalPath(): hxid="+userId);
			TrackMeta userInfo = null;
			if(userInfoCache.containsKey(userId)){
				userInfo = (TrackMeta)userInfoCache.get(userId);
			}else{
				userInfo = new TrackMeta();
			}
			userInfo.setHxId(userId);
			userInfo.setImgPath(path);
			userInfoCache.put(userId, userInfo);
			
			WawaLog.warn("nick", "updateUserimgBitmap(): hxid="+userId);
			// The path is cached and saved even when this decode fails.
			Bitmap bitmap = ThumbnailDecoder.extractThumbnail(path, true);
			if(bitmap != null){
				//update bitmap
				ImageCache.getInstance().put(userId, bitmap);
			    appContext.sendBroadcast(new Intent("com.telvato.parent.get_userinfo_from_db_finish"));
			}
			appContext.sendBroadcast(new Intent("com.telvato.parent.get_userinfo_from_db_finish"));
			saveHeadPath(userId, path);
		}
		/**
		 * The remote head URL is kept in imgUrl, which getRemoteHeadUrl reads.
		 */
		public final void updateUserImgRemotePath2(String userId,String remarkUrl){
			WawaLog.warn("nick", "updateUserImgRemotePath(): hxid="+userId);
			TrackMeta userInfo = null;
			if(userInfoCache.containsKey(userId)){
				userInfo = (TrackMeta)userInfoCache.get(userId);
			}else{
				userInfo = new TrackMeta();
			}
			userInfo.setHxId(userId);
			userInfo.setImgUrl(remarkUrl);
			userInfoCache.put(userId, userInfo);
			appContext.sendBroadcast(new Intent("com.telvato.parent.get_userinfo_from_db_finish"));
			userDao.updateImgUrl(userId,remarkUrl);	
		}
		/**
		 * As in the other update methods, a user missing from the cache gets a fresh TrackMeta
		 * that holds only the id and the new value.
		 */
		public final void updateUserRole2(String userId,String role){
			WawaLog.warn("nick", "updateUserRole(): hxid="+userId);
			TrackMeta userInfo = null;
			if(userInfoCache.containsKey(userId)){
				userInfo = (TrackMeta)userInfoCache.get(userId);
			}else{
				userInfo = new TrackMeta();
			}
			userInfo.setHxId(userId);
			userInfo.setRole(role);
			userInfoCache.put(userId, userInfo);
			appContext.sendBroadcast(new Intent("com.telvato.parent.get_userinfo_from_db_finish"));
			userDao.updateRole(userId,role);
		}
		/**
		 * These getters read only the in-memory cache, never the database, so they return null for
		 * users who are not cached.
		 */
		public final String getUserRole(String userId){
				if(userInfoCache.containsKey(userId)){
					return ((TrackMeta)userInfoCache.get(userId)).getRole();
				}
			return null;
		}
		public final String getRemoteHeadUrl(String userId){
			if(userInfoCache.containsKey(userId)){
				return ((TrackMeta)userInfoCache.get(userId)).getImgUrl();
			}
			return null;
		}
		/**
		 * Applies the same fallback chain as NickTextViewListener, whether or not the user is
		 * cached. For example, "12345678901" becomes "45678901", and an id of eight characters or
		 * fewer is returned unchanged.
		 */
		public final String getDisplayName(String userId){
			if(userInfoCache.containsKey(userId)){
				String nick = ((TrackMeta)userInfoCache.get(userId)).getNick();
				if(TextUtils.isEmpty(nick)){
					if(GroupManager.getInstance().containsMember(userId)){
						userId = "智能玩具";
					}else if("8877".equals(userId)){
						userId = "系统";
					}else if(userId.length() > 8){
						userId = userId.substring(userId.length()-8,userId.length());
					}
				}else{
					userId = nick;
				}
			}else{
				if(GroupManager.getInstance().containsMember(userId)){
					userId = "智能玩具";
				}else if("8877".equals(userId)){
					userId = "系统";
				}else if(userId.length() > 8){
					userId = userId.substring(userId.length()-8,userId.length());
				}
			}
			return userId;
		}
		/**
		 * getHeadPath reads imgPath, where head paths are stored. getAddress reads
		 * address, which SaveUserInfoTask saves to the address column.
		 */
		public final String getHeadPath(String userId){
			if(userInfoCache.containsKey(userId)){
				return ((TrackMeta)userInfoCache.get(userId)).getImgPath();
			}
			return null;
		}
		public final String getAddress(String userId){
			if(userInfoCache.containsKey(userId)){
				return ((TrackMeta)userInfoCache.get(userId)).getAddress();
			}
			return null;
		}
}
