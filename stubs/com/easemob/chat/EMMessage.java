// Stand-in for the Easemob IM SDK's EMMessage: one chat message with its body, attributes, direction and status.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    public enum ChatType { Chat, GroupChat }

    public Status status = Status.CREATE;
    public Direct direct;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private String from;
    private String to;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    boolean listened;
    boolean unread = true;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public synchronized void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    /**
     * Nothing in this stub stores an int, because only the boolean and String setters exist, so
     * this always gives defaultValue, unlike the Easemob SDK, whose EMMessage also has an int
     * setAttribute.
     */
    public synchronized int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isListened() {
        return listened;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The conversation a message belongs to: the group, or the other party of a one-to-one chat. */
    String conversationId() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }
}
