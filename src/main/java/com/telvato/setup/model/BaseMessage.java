/*
 * Holds the sender, type and creation-time server timestamp shared by the JSON message classes.
 */
package com.telvato.setup.model;

import com.telvato.util.TimeUtils;

public abstract class BaseMessage {
	public String from;
	public String type;
	public long timestamp = TimeUtils.getServerTimeMillis();
}
