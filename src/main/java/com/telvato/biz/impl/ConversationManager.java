/*
 * Lazily created singleton that holds one chat conversation for the current group and loads its
 * history in pages from the local database. getCurrentConversation loads the group named by
 * GroupManager on first use, and reloads when that group id no longer matches the held
 * conversation. loadConversation does the loading and does nothing when the same group is already
 * held. clearConversation drops the held conversation, so the next getCurrentConversation loads it
 * again. A separate assistant conversation with a fixed id is created on first request and kept.
 */
package com.telvato.biz.impl;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.assistant.MessageAdapter2;
import com.telvato.chat.WQConversation;
import com.telvato.server.WawaLog;

import java.util.List;

public final class ConversationManager {
	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully built instance.
	 */
	static volatile ConversationManager instance = null;
	static Context appContext;
	private static Object lock = new Object();
	
	MessageAdapter2 messageAdapter = null;
	EMConversation conversation = null;
	/**
	 * Number of messages fetched from the database per page.
	 */
	private int pageSize = 20;
	WQConversation assistantConversation;
	
	private ConversationManager() {
		appContext = DemoApplication.getInstance();
	}

	public static ConversationManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					WawaLog.debug("adapter", "AdapterManager init..");
					instance = new ConversationManager();
				}
			}
		}
		return instance;
	}
    
	public final void loadConversation(String groupId) {
		if (groupId == null) {
			return;
		}
		if (conversation == null || !groupId.equals(conversation.getUserName())) {
			conversation = EMChatManager.getInstance().getConversation(groupId);
			List messages = conversation.getAllMessages();
			int msgCount = messages != null ? messages.size() : 0;
			// History is fetched only when memory holds fewer messages than are stored and fewer
			// than a page. For example, 5 loaded of 100 stored fetches 20 more older than message
			// 0's id, while 20 loaded fetches nothing.
			if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
				String msgId = null;
				if (messages != null && messages.size() > 0) {
					msgId = ((EMMessage) messages.get(0)).getMsgId();
				}
				conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
			}
		}
	}
    
	public final void loadCurrentConversation() {
		if (GroupManager.getInstance().hasGroup()) {
			loadConversation(GroupManager.getInstance().getHxGroupId());
		}
	}
    
	public final EMConversation getCurrentConversation() {
		if (conversation == null) {
			loadCurrentConversation();
		}
		// If GroupManager reports a null group id, loadConversation returns at once and the old
		// conversation is kept.
		if ((conversation != null) && !conversation.getUserName().equals(GroupManager.getInstance().getHxGroupId())) {
			///会话切换了
			loadConversation(GroupManager.getInstance().getHxGroupId());
		}
		return conversation;
	}
	
	public final void clearConversation() {
		if (conversation != null) {
			conversation.clear();
		}
		conversation = null;
	}
	
	public final WQConversation getAssistantConversation() {
		if (assistantConversation == null) {
			assistantConversation = new WQConversation("8877");
		}
		return assistantConversation;
	}
}
