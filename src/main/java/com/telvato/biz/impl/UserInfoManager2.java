/*
 * Singleton that shows users' nicks and head images in views and keeps per-user TrackInfo in
 * memory, queuing the matching database writes. loadNickInto and loadHeadInto answer from
 * userInfoCache or ImageCache when they can. Otherwise they group waiting views per user in
 * userInfoJobs or headJobs and start LoadUserInfoTask or FetchHeadTask on TaskExecutor.
 * UserInfoCallback2 and HeadDownloadCallback remove the job and post NotifyUserInfoRunnable or
 * NotifyHeadRunnable to the main-looper handler, which updates every waiting view. The setters
 * change the cached entry at once and queue a usersDao write.
 */
package com.telvato.biz.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.ImageCache;
import com.telvato.R;
import com.telvato.dao.ToyDao;
import com.telvato.model.track.TrackInfo;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;
import com.telvato.util.bitmap.ThumbnailDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class UserInfoManager2
{
    /**
     * instance is volatile so that the double-checked locking in getInstance publishes a fully
     * built manager to other threads.
     */
    private static Object instanceLock = new Object();
    static volatile UserInfoManager2 instance = null;
    /**
     * Set by the constructor from the first getInstance context, held statically, and used by
     * LoadUserInfoTask to reach ServerApi.
     */
    static Context appContext;

    // 用户信息缓存
    Map userInfoCache = null;
    List userIdList = null;
    Set userIdSet = null;

    /**
     * headJobs maps a user id to the BitmapEntry of views waiting for that head. A present key
     * means a load is in flight; HeadDownloadCallback or onHeadError removes the entry before the
     * views are notified. userInfoJobs does the same for info loads with BitmapLoadEntry, and
     * UserInfoCallback2 removes its entries.
     */
    final HashMap headJobs = new HashMap();
    final HashMap userInfoJobs = new HashMap();

    ToyDao usersDao;
    PendingList userInfoQueue;
    ImageJobQueue headJobQueue;
    /**
     * Key of the system head bitmap in ImageCache, and the user id that getDisplayName labels as
     * the system.
     */
    private static String DEFAULT_BITMAP_KEY = "8877";
    private static String lastCacheKey = null;
    /**
     * Bound to the main looper, so everything posted through dispatchUserInfo and
     * dispatchHeadResponse touches views on the UI thread.
     */
    Handler handler;

    public static Bitmap getCachedBitmap(String key)
    {
        return ImageCache.getInstance().get(key);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass. The first call also decodes the built-in system head and caches it under
     * DEFAULT_BITMAP_KEY, skipping the cache when decoding returns null.
     */
    public static UserInfoManager2 getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (instanceLock)
            {
                if (instance == null)
                {
                    instance = new UserInfoManager2(context);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = ThumbnailDecoder.computeSampleSize(options);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_head_system, options);
                    if (bitmap != null)
                    {
                        ImageCache.getInstance().put(DEFAULT_BITMAP_KEY, bitmap);
                    }
                }
            }
        }

        return instance;
    }

    private static void checkMainThread()
    {
        // Both load methods call this first because they set view tags and change views, which
        // Android allows only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new IllegalStateException(
                "ImageLoader must be invoked from the main thread.");
        }
    }

    void dispatchUserInfo(BitmapLoadEntry entry)
    {
        // Callbacks arrive on the thread that ran the load task; posting here moves the view
        // updates onto the main thread.
        NotifyUserInfoRunnable notifyRunnable = new NotifyUserInfoRunnable(this, entry);
        handler.post(notifyRunnable);
    }

    static void fetchHead(UserInfoManager2 manager, RequestTicket job)
    {
        Runnable task = new FetchHeadTask(manager, job);
        TaskExecutor.getInstance().execute(task);
    }

    void dispatchHeadResponse(String user, BitmapEntry job)
    {
        WawaLog.error("toyhead", " batchHeadResponse():" + user);
        NotifyHeadRunnable notifyRunnable = new NotifyHeadRunnable(this, job);
        // The job is already out of headJobs, so during the 100 ms delay a new loadHeadInto for
        // this user starts a new job, or hits ImageCache if the decode succeeded.
        handler.postDelayed(notifyRunnable, 100l);
    }

    /**
     * Replaces any cached bitmap for userId. If the decode returns null, the cache is left as
     * it was.
     */
    static void saveUserHeadImgPath(String userId, String path)
    {
        // Only ImageCache is touched; userInfoCache and the database keep their stored path.
        Bitmap bitmap = ThumbnailDecoder.extractThumbnail(path, false);
        if (bitmap != null)
        {
            ImageCache.getInstance().put(userId, bitmap);
        }
    }

    /**
     * Called for a failed download and, from UserInfoCallback2, for a failed info load; a user
     * with no pending head job is ignored.
     */
    final void onHeadError(String user)
    {
        // 异常处理
        WawaLog.info("toyhead", "onGetHeadError():user=" + user);
        BitmapEntry job = (BitmapEntry) headJobs.remove(user);
        if (job != null)
        {
            // A null bitmap makes each waiting HeadViewUpdater show its default resource.
            job.bitmap = null;
            dispatchHeadResponse(user, job);
        }
    }

    private UserInfoManager2(Context context)
    {
        userInfoCache = new HashMap();
        userIdList = new ArrayList();
        userIdSet = new TreeSet();

        appContext = context;
        usersDao = new ToyDao(appContext);

        // The constructor runs once, under instanceLock in getInstance.
        userInfoQueue = new PendingList(this, (byte) 0);
        headJobQueue = new ImageJobQueue(this);

        handler = new Handler(Looper.getMainLooper(),
            new HeadImageHandler(this));
    }

    public final void loadHeadInto(String user, ImageView imageView, int defaultResId)
    {
        checkMainThread();
        // Tagging first means responses still pending for the view's previous user are dropped by
        // HeadViewUpdater.
        imageView.setTag(user);
        
        BitmapReadyCallback callback = new HeadViewUpdater(this, imageView,
            defaultResId);

        Bitmap cachedBitmap = ImageCache.getInstance().get(user);
        if (cachedBitmap != null)
        {
            // A cache hit is answered synchronously with a request that is never queued, so that
            // request needs no callback.
            ImageLoadRequest ir = new ImageLoadRequest(this, cachedBitmap, user, null);
            callback.onBitmapReady(ir);
            WawaLog.debug("head", "cachedBitmap != null and return! hxid=" + user);

            return;
        }

        WawaLog.debug("head", user + " gethead ():hxid=" + user);
        ImageLoadRequest request = new ImageLoadRequest(this, null, user, callback);
        // Called with a null bitmap so the view shows defaultResId while the load is pending.
        callback.onBitmapReady(request);

        // 图片任务在等待队列中？
        BitmapEntry job = (BitmapEntry) headJobs.get(user);
        if (job != null)
        {
            // Requests join a pending job. A new job waits for the info load when the user has no
            // cached info; with cached info, the head is fetched at once.
            job.addRequest(request);
            WawaLog.debug("head", "request != null and return! hxid=" + user);
        } else
        { // 创建新的图片任务
            WawaLog.debug("head", "create a new job! hxid=" + user);

            if (!userInfoCache.containsKey(user))
            {
                WawaLog.debug("head", "create a new job! hxid=" + user
                    + " 头像URL未加载完成!");
            }
            StringLoadListener strListener = new HeadDownloadCallback(this, user);
            // The job is put into headJobs before fetchHead queues the task, so
            // HeadDownloadCallback finds it even if the task finishes at once.
            RequestTicket job2 = new RequestTicket(this, user, strListener);
            // 读取头像图片任务队列
            headJobs.put(user, new BitmapEntry(this, request, job2));
            if (userInfoCache.containsKey(user))
            {
                fetchHead(this, job2);
            }
        }
    }

    /**
     * The cache entry (deviceId = user, nick, refreshDate = server time) is updated before the DB
     * write is queued, so reads right after see the new nick. An entry is created if none exists.
     */
    public final void saveUserNick(String user, String nick)
    {
        TrackInfo mt = null;
        if (userInfoCache.containsKey(user))
        {
            mt = (TrackInfo) userInfoCache.get(user);
        } else
        {
            mt = new TrackInfo();
        }
        mt.setDeviceId(user);
        mt.setNick(nick);

        mt.setRefreshDate("" + TimeUtils.getServerTimeMillis());
        userInfoCache.put(user, mt);

        Runnable task = new SaveEntryTask(this, user, nick);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Stored as storageUsed and read back by getStorageUsed. Like the other setters below, it
     * changes only an existing cache entry, but the DB write is queued either way.
     */
    public final void setStorageUsed(String user, float value)
    {
        if (userInfoCache.containsKey(user))
        {
            ((TrackInfo) userInfoCache.get(user)).setStorageUsed(value);
        }
        Runnable task = new SaveUserFloatTask(this, user, value);
        TaskExecutor.getInstance().execute(task);
    }

    public final void clear()
    {
        // Only the in-memory records are dropped; headJobs, userInfoJobs, ImageCache bitmaps and
        // the database stay. The next loadNickInto for a user therefore reloads from the database
        // or the server.
        userInfoCache.clear();
        userIdList.clear();
        userIdSet.clear();
    }

    /**
     * Stored as storageTotal and read back by getStorageTotal.
     */
    public final void setStorageTotal(String user, float value)
    {
        if (userInfoCache.containsKey(user))
        {
            ((TrackInfo) userInfoCache.get(user)).setStorageTotal(value);
        }
        Runnable task = new UpdateFloatTask(this, user, value);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Stored as verCode and read back by getVerCode.
     */
    public final void setVerCode(String user, int value)
    {
        if (userInfoCache.containsKey(user))
        {
            ((TrackInfo) userInfoCache.get(user)).setVerCode(value);
        }
        Runnable task = new SaveUserIntTask(this, value, user);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Stored as vol and read back by getVolume.
     */
    public final void setVolume(String user, int value)
    {
        if (userInfoCache.containsKey(user))
        {
            ((TrackInfo) userInfoCache.get(user)).setVol(value);
        }
        Runnable task = new SaveUserLevelTask(this, value, user);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Stored as mac and read back by getMac.
     */
    public final void saveMac(String user, String mac)
    {
        if (userInfoCache.containsKey(user))
        {
            ((TrackInfo) userInfoCache.get(user)).setMac(mac);
        }
        Runnable task = new SaveUserStringTask(this, user, mac);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Stored as imgUrl and read by getHeadUrl and FetchHeadTask. An entry is created if none exists.
     */
    public final void saveUserHeadUrl(String user, String headUrl)
    {
        TrackInfo mt = null;
        if (userInfoCache.containsKey(user))
        {
            mt = (TrackInfo) userInfoCache.get(user);
        } else
        {
            mt = new TrackInfo();
        }
        mt.setDeviceId(user);
        mt.setImgUrl(headUrl);
        mt.setRefreshDate("" + TimeUtils.getServerTimeMillis());
        userInfoCache.put(user, mt);
        
        Runnable task = new RemoveEntryTask(this, user, headUrl);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Stored as imgPath and read by getHeadPath and FetchHeadTask as the local head file.
     */
    public final void saveUserHeadPath(String user, String headPath)
    {
        TrackInfo mt = null;
        if (userInfoCache.containsKey(user))
        {
            mt = (TrackInfo) userInfoCache.get(user);
        } else
        {
            mt = new TrackInfo();
        }
        mt.setDeviceId(user);
        mt.setImgPath(headPath);
        mt.setRefreshDate("" + TimeUtils.getServerTimeMillis());
        userInfoCache.put(user, mt);

        Runnable task = new ClearCacheTask(this, user, headPath);
        TaskExecutor.getInstance().execute(task);
    }

    public final String getHeadUrl(String user)
    {
        // Null when the user has no cached entry, whatever the database holds; getHeadPath behaves
        // the same way.
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache.get(user);

            return mt.getImgUrl();
        }

        return null;
    }

    public final String getHeadPath(String user)
    {
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache.get(user);

            return mt.getImgPath();
        }

        return null;
    }

    public final void loadNickInto(String user, TextView textView)
    {
        checkMainThread();
        // The placeholder id goes only into empty text so that NickTextUpdater can later replace
        // it with the nick; existing text is kept.
        textView.setTag(user);
        if (TextUtils.isEmpty(textView.getText().toString()))
        {
            textView.setText(user);
        }

        ImageTarget container = new NickTextUpdater(this, this, textView);
        TrackInfo mediaInfo = (TrackInfo) userInfoCache.get(user);
        if (mediaInfo != null)
        {
            // Cached info is applied at once, even when its nick is empty, in which case the text
            // becomes the bare id.
            ImageRequest ir = new ImageRequest(this, mediaInfo,
                null, user);
            container.onImageLoaded(ir);
            return;
        }

        ImageRequest request = new ImageRequest(this, null, container,
            user);
        
        BitmapLoadEntry entry = (BitmapLoadEntry) userInfoJobs.get(user);
        if (entry != null)
        {
            // A load already pending for this user takes the request, and no second
            // LoadUserInfoTask starts.
            entry.addRequest(request);
        } else
        {
            ImageListener strListener = new UserInfoCallback2(this, user);
            DownloadRequest nrj = new DownloadRequest(this, user, strListener);
            // The entry is put into userInfoJobs before the task is queued, so UserInfoCallback2
            // can remove it however quickly the load finishes.
            userInfoJobs.put(user, new BitmapLoadEntry(this, request, nrj));

            // 加入队列并取出下一个待处理的请求
            PendingList queue = this.userInfoQueue;
            synchronized (queue.jobs)
            {
                // Adding and taking under one lock makes the list a FIFO handoff. If nothing else
                // was waiting, the request just added is taken back out and started at once;
                // otherwise the oldest waiting request starts and this one stays queued.
                queue.jobs.add(nrj);
                DownloadRequest nowRequest;
                synchronized (queue.jobs)
                {
                    if (queue.jobs.size() > 0)
                    {
                        nowRequest = (DownloadRequest) queue.jobs.remove(0);
                    } else
                    {
                        nowRequest = null;
                    }
                }
                if (nowRequest != null)
                {
                    UserInfoManager2 owner = queue.manager;
                    Runnable task = new LoadUserInfoTask(owner, nowRequest);
                    TaskExecutor.getInstance().execute(task);
                } else
                {
                    WawaLog.debug("DeviceInfoManager", "GetUserInfoJobQueue nowRequest == null");
                }
            }
        }
    }

    public final String getMac(String user)
    {
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache.get(user);
            return mt.getMac();
        }

        return null;
    }

    /**
     * A user without a cached entry reads as volume 0, verCode 9999 and storage 0; use hasUserInfo
     * to tell these defaults from stored values.
     */
    public final int getVolume(String user)
    {
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache.get(user);

            return mt.getVol();
        }

        return 0;
    }

    public final int getVerCode(String user)
    {
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache
                .get(user);

            return mt.getVerCode();
        }

        return 9999;
    }

    public final float getStorageUsed(String user)
    {
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache
                .get(user);

            return mt.getStorageUsed();
        }

        return 0f;
    }

    public final float getStorageTotal(String user)
    {
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache
                .get(user);

            return mt.getStorageTotal();
        }

        return 0f;
    }

    public final boolean hasUserInfo(String user)
    {
        return userInfoCache.containsKey(user);
    }
    
    /**
     * A non-empty cached nick is returned first. Otherwise, in this order: group members get a
     * fixed toy label, DEFAULT_BITMAP_KEY gets the system label, and ids longer than 8 characters
     * are cut to their last 8, e.g. "a1b2c3d4e5f6" gives "c3d4e5f6". Shorter ids come back as they
     * are.
     */
    public final String getDisplayName(String user)
    {
        String nick = null;
        if (userInfoCache.containsKey(user))
        {
            TrackInfo mt = (TrackInfo) userInfoCache.get(user);
            nick = mt.getNick();
            if (TextUtils.isEmpty(nick))
            {
                if (GroupManager.getInstance().containsMember(user))
                {
                    return "智能玩具";
                } else if (DEFAULT_BITMAP_KEY.equals(user))
                {
                    return "系统";
                } else if (user.length() > 8)
                {
                    return user.substring(user.length() - 8,
                        user.length());
                }

                return user;
            }
        } else
        {
            if (GroupManager.getInstance().containsMember(user))
            {
                return "智能玩具";
            } else if (DEFAULT_BITMAP_KEY.equals(user))
            {
                return "系统";
            } else if (user.length() > 8)
            {
                return user.substring(user.length() - 8, user.length());
            }

            return user;
        }

        return nick;
    }
}
