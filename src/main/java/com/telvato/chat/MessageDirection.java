/*
 * Whether a WQMessage was sent or received; new messages default to SEND.
 */
package com.telvato.chat;

public enum MessageDirection {

	/**
	 * 发送消息
	 */
	SEND(),
	
	/**
	 * 接收消息
	 */
	RECEIVE()
}
