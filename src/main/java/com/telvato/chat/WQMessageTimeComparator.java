/*
 * Orders WQMessage objects by their time field, earliest first, for WQConversation.getMessages; a
 * null sorts before any message. Messages with equal times return 0, so the stable
 * Collections.sort keeps them in the order it received them.
 */
package com.telvato.chat;

import java.util.Comparator;

public final class WQMessageTimeComparator implements Comparator {

	final WQConversation conversation;
	
	public WQMessageTimeComparator(WQConversation conversation) {
		super();
		this.conversation = conversation;
	}
	
	@Override
	public final  int compare(Object lhs, Object rhs) {
		WQMessage lmsg = (WQMessage) lhs;
		WQMessage rmsg = (WQMessage) rhs;

		if (rmsg == null && lmsg == null) {
			return 0;
		}
		if (lmsg == null) {
			return -1;
		}
		if (rmsg == null) {
			return 1;
		}

		if (lmsg.time > rmsg.time) {
			return 1;
		} else if (lmsg.time < rmsg.time) {
			return -1;
		} else {
			return 0;
		}
	}
}
