/*
 * Kinds of content a WQMessage can be created with.
 */
package com.telvato.chat;

/**
 * 消息类型
 */
public enum MessageType {
	/**
	 * 图文
	 */
	NEWS(),
	PLAYDYNAMIC(),
	PUSHDYNAMIC()
}
