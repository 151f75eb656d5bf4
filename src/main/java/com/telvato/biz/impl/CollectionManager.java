/*
 * Keeps one shared manager that caches, per user id, a newest-first list of collected URLs loaded
 * from CollectionDao, plus the current user's recent DownloadTask records loaded from
 * MusicListDao. addItem, getCollectionList and registerListener synchronize on the instance, while
 * the recent-item methods do not. A listener registered for a user id gets onComplete when that
 * user's list is first loaded or gains an entry. Each change to memory is followed by the matching
 * database write.
 */
package com.telvato.biz.impl;

import android.content.Context;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.server.WawaLog;
import com.telvato.dao.CollectionDao;
import com.telvato.dao.MusicListDao;
import com.telvato.ui.DownloadTask;
import com.telvato.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectionManager
{
	/**
	 * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully built
	 * instance.
	 */
	static volatile CollectionManager instance = null;
	private static Object instanceLock = new Object();
	/**
	 * User id to List of URL strings; new entries go to index 0, so the newest comes first.
	 */
	Map cachedLists;
	Map listeners;
	/**
	 * Null until the first getRecentItems call, which loads it for the user name current at that
	 * moment; later calls reuse it without querying again.
	 */
	List recentItems;
	Context context;
	CollectionDao collectionDb;
	MusicListDao messageDb;
	
	private CollectionManager() {
		this.cachedLists = new HashMap();
		this.listeners = new HashMap();
		this.recentItems = null;

		this.context = DemoApplication.getInstance();
		this.collectionDb = new CollectionDao(this.context);
		this.messageDb = new MusicListDao(this.context);
	}

	public static CollectionManager getInstance()
	{
		// Unlocked first check; the second check under instanceLock keeps two racing callers from
		// building two managers.
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					WawaLog.debug("CollectionsManager", "CollectionsManager init..");
					instance = new CollectionManager();
				}
			}
		}
		return instance;
	}

	public final void saveRecentItem(String url) {
		if (this.recentItems == null) {
			getRecentItems();
		}

		// Example: with 5 items, 5 <= 5 passes and a sixth is stored; once 6 are held, further
		// calls are ignored.
		if (this.recentItems.size() <= 5) {
			DownloadTask df = new DownloadTask();
			df.listName = url;
			// The stored record carries the server time in createTime and the current user name in
			// ownerHxid.
			df.createTime = TimeUtils.getServerTimeMillis();
			df.ownerHxid = DemoApplication.getInstance().getUserName();
			// The record joins the in-memory list only when the DAO insert does not report -1.
			if (this.messageDb.addAList(df) != -1L)
				this.recentItems.add(df);
		}
	}

	public final void removeRecentItem(long listId) {
		// Every in-memory entry with this listId is dropped, then the database delete runs whether
		// or not one was found.
		for (Iterator it = getRecentItems().iterator(); it.hasNext();) {
			if (((DownloadTask) it.next()).listId == listId) it.remove();
		}
		this.messageDb.deleteList(listId);
	}

	public final synchronized void registerListener(String sUserId, UserInfoCallback cb)
	{
		// A null id or callback is ignored; otherwise the new callback replaces any earlier one
		// for that user.
		if ((sUserId != null) && (cb != null)) {
			if (this.listeners.containsKey(sUserId)) {
				this.listeners.remove(sUserId);
			}
			this.listeners.put(sUserId, cb);
		}
	}

	public final synchronized void addItem(String userId, String url) {
		if ((userId == null) || (url == null))  return;

		if (this.cachedLists.containsKey(userId)) {
			List list = (List)this.cachedLists.get(userId);
			// A URL that is already present causes no notification and no database write.
			if (list.contains(url))
				return;
			list.add(0, url);
			if (this.listeners.containsKey(userId)) {
				((UserInfoCallback)this.listeners.get(userId)).onComplete();
			}
			this.collectionDb.updateCollection(url, userId, TimeUtils.getServerTimeMillis());
		} else {
			// On a cache miss getCollectionList loads the list and notifies once, and the add
			// below notifies again, so the listener sees two onComplete calls.
			List list = getCollectionList(userId);
			if ((list == null) || (list.contains(url)))
				return;
			list.add(0, url);
			if (this.listeners.containsKey(userId)) {
				((UserInfoCallback)this.listeners.get(userId)).onComplete();
			}
			this.collectionDb.updateCollection(url, userId, TimeUtils.getServerTimeMillis());
		}
	}

	public final List getRecentItems() {
		if (this.recentItems == null) {
			this.recentItems = this.messageDb.getAllLists(DemoApplication.getInstance().getUserName());
		}
		return this.recentItems;
	}

	/**
	 * Returns null only for a null userId. The re-check under the manager's lock makes concurrent misses
	 * read the database once per user.
	 */
	public final synchronized List getCollectionList(String userId) {
		List result = null;
		if (userId == null) {
			return result;
		}
		if (this.cachedLists.containsKey(userId)) {
			result = (List)this.cachedLists.get(userId);
		} else {
			synchronized (this) {
				if (!this.cachedLists.containsKey(userId)) {
					List list = this.collectionDb.getAllCollections(userId);
					this.cachedLists.put(userId, list);
					if (this.listeners.containsKey(userId)) {
						((UserInfoCallback)this.listeners.get(userId)).onComplete();
					}
				}
			}
			result = (List)this.cachedLists.get(userId);
		}
		return result;
	}
}
