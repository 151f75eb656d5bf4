/*
 * A background task that WQConversation.addMessage queues after its in-memory put. It writes one
 * message to the conversation's ChatDao under the current user name, then logs the message id and
 * the insert result.
 */
package com.telvato.chat;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.server.WawaLog;

final class MessageInserter implements Runnable {

	final WQConversation conversation;
	private final WQMessage message;
	
	MessageInserter(WQConversation conversation, WQMessage message) {
		this.conversation = conversation;
		this.message = message;
	}
	
	@Override
	public final void run() {
		WawaLog.debug("WQConversation", "insertMessageDB():" + message.msgId);
		WawaLog.debug("WQConversation",
				"insertMessageDB(): result=" + conversation.messageDb.insertMessage2(DemoApplication.getInstance().getUserName(),message));
	}

}
