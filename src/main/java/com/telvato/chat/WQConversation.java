/*
 * Keeps one conversation's messages in memory, keyed by message id and backed by a ChatDao. The
 * constructor queues a ConversationLoader on TaskExecutor, so the map may still be empty or
 * partial when it is first read. addMessage puts into the map at once and queues a MessageInserter
 * to store the row. getMessages returns a time-ordered copy, so callers never hold the live map.
 */
package com.telvato.chat;

import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.dao.ChatDao;
import com.telvato.server.WawaLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class WQConversation {

	ChatDao messageDb;
	String conversationId;
	/**
	 * Shared with the ConversationLoader task that fills it through TaskExecutor, so it is wrapped
	 * for synchronized access.
	 */
	final Map messages = Collections.synchronizedMap(new HashMap());
	int pendingCount = 0;
	boolean loaded = false;
	
	public WQConversation(String id) {
		this.conversationId = id;
		this.messageDb = new ChatDao(DemoApplication.applicationContext);
		TaskExecutor.getInstance().execute(new ConversationLoader(this));
	}
	
	public final String getConversationId() {
		return conversationId;
	}
	
	public final String addMessage(WQMessage message) {
		WawaLog.debug("WQConversation", "importMessage():");
		String ret = null;
		if (message == null) {
			ret = null;
		} else {
			WawaLog.info("WQConversation", "importMessage():mesg=" + message.toString()); 
			if (TextUtils.isEmpty(message.msgId)) {
				// A missing id gets a random UUID; an id that is already present replaces the
				// earlier message in the map.
				message.msgId = UUID.randomUUID().toString();
			}
			messages.put(message.msgId, message);
			TaskExecutor.getInstance().execute(new MessageInserter(this, message));
			ret = message.msgId;
		}
		return ret;
	}
	
	public final List getMessages() {
		List result = new ArrayList();
		// Iterating a synchronizedMap view requires holding the map's own lock, which is held here
		// only for the copy.
		synchronized (messages) {
			result.addAll(messages.values());
		}
		if (result.size() > 1) {
			Collections.sort(result, new WQMessageTimeComparator(this));
		}
		return result;
	}
}
