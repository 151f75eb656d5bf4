package com.telvato.chat;

/**
 * Delivery state of a message. Every new message starts in CREATE.
 */
public enum MessageStatus {

	/**
	 * 成功
	 */
	SUCCESS(),

	/**
	 * 失败
	 */
	FAIL(),

	/**
	 * 处理中
	 */
	INPROGRESS(),
	
	/**
	 * 创建
	 */
	CREATE();
}
