/*
 * Orders EMMessage objects by getMsgTime, earliest first; a null sorts before any message, two
 * nulls compare equal, and so do two messages with the same time.
 */
package com.telvato.chat;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

public final class EMMessageTimeComparator implements Comparator {

	@Override
	public final int compare(Object emMessage, Object o) {
		EMMessage lhs = (EMMessage) emMessage;
		EMMessage rhs = (EMMessage) o;

		if (rhs == null && lhs == null) {
			return 0;
		}
		if (lhs == null) {
			return -1;
		}
		if (rhs == null) {
			return 1;
		}

		if (lhs.getMsgTime() > rhs.getMsgTime()) {
			return 1;
		} else if (lhs.getMsgTime() < rhs.getMsgTime()) {
			return -1;
		} else {
			return 0;
		}
	}
}
