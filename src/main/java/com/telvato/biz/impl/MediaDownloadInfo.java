/*
 * Holds the state of one media download until a message claims it. While messageId is null,
 * MediaDownloadListener stores the outcome here instead of updating a message.
 */
package com.telvato.biz.impl;

final class MediaDownloadInfo
{
	String mediaId;
	boolean downloaded;
	String localPath;
	String messageId;
	final ReceiveMsgManager manager;

	public MediaDownloadInfo(ReceiveMsgManager manager, String mediaId)
	{
		this.manager = manager;
		this.downloaded = false;
		this.mediaId = mediaId;
	}
}
