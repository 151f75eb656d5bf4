/*
 * Loads a conversation's saved messages for the current user from its ChatDao into the
 * conversation's message map, keyed by message id. It then sends the broadcast action
 * com.telvato.parent.receiv.assistant, whether or not any rows came back.
 */
package com.telvato.chat;

import android.content.Intent;

import com.easemob.chatuidemo.DemoApplication;

import java.util.Iterator;
import java.util.List;

final class ConversationLoader implements Runnable {

	final WQConversation conversation;
	
	ConversationLoader(WQConversation conversation) {
		this.conversation = conversation;
	}
	
	@Override
	public final void run() {
		List messages = conversation.messageDb.loadMessage2(conversation.conversationId, DemoApplication.getInstance().getUserName());
        if (messages != null) {
			for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
				WQMessage msg = (WQMessage) iterator.next();
				// A stored copy replaces any entry already in the map under the same id.
				conversation.messages.put(msg.msgId, msg);
			}
		}
        
        DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.receiv.assistant"));
	}

}
