// Stand-in for the Easemob IM SDK's EMConversation: every message of one chat, the latest of them loaded in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> all = new ArrayList<EMMessage>();
    private int loaded;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** The loaded messages: the newest `loaded` ones of the conversation. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(all.subList(all.size() - loaded, all.size()));
    }

    public synchronized int getAllMsgCount() {
        return all.size();
    }

    /** Loads up to pageSize older messages, those before startMsgId (the oldest loaded one). */
    public synchronized void loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        loaded = Math.min(all.size(), loaded + pageSize);
    }

    public synchronized void addMessage(EMMessage message) {
        if (find(message.getMsgId()) == null) {
            all.add(message);
            loaded++;
        }
    }

    /** Unloads the messages from memory; they stay in the conversation. */
    public synchronized void clear() {
        loaded = 0;
    }

    /** The loaded message at position, which counts as read from then on. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = all.get(all.size() - loaded + position);
        message.unread = false;
        return message;
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage message : all) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }
}
