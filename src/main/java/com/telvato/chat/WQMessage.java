/*
 * A chat message carrying its sender, recipient, time, a typed body and a JSON extension.
 * Instances come only from createReceived, which sets direction RECEIVE, or from createSent, which
 * keeps the default SEND. Both start in CREATE status with time 0. Package-private fields let
 * WQConversation and WQMessageTimeComparator read the id and time directly.
 */
package com.telvato.chat;

public final class WQMessage {

	MessageExt ext;
	/**
	 * Null until set; WQConversation.addMessage fills an empty id with a random UUID before
	 * storing the message.
	 */
	String msgId;
	String toUser;
	String fromUser;
	/**
	 * The sort key for WQMessageTimeComparator; it stays 0 until setTime is called.
	 */
	long time = 0;
	public MessageType type;
	public MessageDirection direction = MessageDirection.SEND;
	public MessageStatus status = MessageStatus.CREATE;
	WQMessageBody body;
	
	private WQMessage() {
		
	}
	
	private WQMessage(MessageDirection direction) {
		this.direction = direction;
		this.status = MessageStatus.CREATE;
	}
	
	public static WQMessage createReceived(MessageType type) {
		WQMessage message = new WQMessage(MessageDirection.RECEIVE);
		message.type = type;
		return message;
	}
	
	public static WQMessage createSent(MessageType type) {
		WQMessage message = new WQMessage();
		message.type = type;
		return message;
	}

	public final String getFromUser() {
		return fromUser;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setBody(WQMessageBody body) {
		this.body = body;
	}

	public final void setExt(MessageExt ext) {
		this.ext = ext;
	}

	public final void setFromUser(String user) {
		this.fromUser = user;
	}

	public final String getToUser() {
		return toUser;
	}

	public final void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public final WQMessageBody getBody() {
		return body;
	}

	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public final String getMsgId() {
		return msgId;
	}

	public final long getTime() {
		return time;
	}

	public final MessageExt getExt() {
		// Creates an empty ext on the first call, so this getter never returns null; toString
		// still prints null if no ext was ever created.
		if (ext == null) {
			ext = new MessageExt();
		}
		return ext;
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("msgid=").append(msgId);
		sb.append(" from=").append(fromUser);
		sb.append(" to=").append(toUser);
		sb.append(" time=").append(time);
		sb.append(" body=").append(body == null ? "null" : body.serialize());
		sb.append(" ext=").append(ext == null ? "null" : ext.toJsonString());
		return sb.toString();
	}
}
