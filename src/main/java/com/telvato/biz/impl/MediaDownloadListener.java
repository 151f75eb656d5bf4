/*
 * Applies the outcome of a media download to its entry in the manager's downloadEntities map,
 * holding that map's lock throughout. If the entry has no messageId yet, the result is kept in the
 * entry and the entry stays. Otherwise the entry is removed, and the chat message with that id is
 * updated, persisted and announced with the refresh_conversation broadcast. A key missing from the
 * map is logged on success and ignored on failure.
 */
package com.telvato.biz.impl;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import java.io.File;

final class MediaDownloadListener
	implements DownloadListener
{
	final ReceiveMsgManager manager;

	MediaDownloadListener(ReceiveMsgManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onSuccess(DownloadRequest2 request)
	{
		synchronized (manager.downloadEntities) {
			if (manager.downloadEntities.containsKey(request.key)) {
				MediaDownloadInfo mdi = (MediaDownloadInfo)manager.downloadEntities.get(request.key);
				if (mdi.messageId == null) {
					mdi.localPath = request.localPath;
				} else {
					manager.downloadEntities.remove(request.key);
					EMMessage message = EMChatManager.getInstance().getMessage(mdi.messageId);
					if (message != null) {
						MessageBody messagebody = message.getBody();
						// Only voice bodies are rebuilt; for other body types the entry is still
						// removed but the message is left unchanged.
						if ((messagebody instanceof VoiceMessageBody)) {
							VoiceMessageBody vmb = (VoiceMessageBody)messagebody;
							int seconds = vmb.getLength();
							// A stored length of 0 is replaced by the duration read from the
							// downloaded file.
							if (seconds == 0) {
								seconds = TimeUtils.getAudioDuration(request.localPath);
							}
							messagebody = new VoiceMessageBody(new File(request.localPath), seconds);
							message.addBody(messagebody);
							message.setAttribute("download",true);
							message.status = EMMessage.Status.SUCCESS;
							EMChatManager.getInstance().updateMessageBody(message);
							DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.refresh_conversation"));
						}
					}
				}
			} else {
				WawaLog.info("ReceiveFileMsgManager", "该mediaid已被移除！mediaid=" + request.key);
			}
		}
	}

	@Override
	public final void onFailure(DownloadRequest2 request)
	{
		synchronized (manager.downloadEntities) {
			if (manager.downloadEntities.containsKey(request.key)) {
				MediaDownloadInfo mdi = (MediaDownloadInfo)manager.downloadEntities.get(request.key);
				if (mdi.messageId == null) {
					// downloaded becomes true here only on failure, while success sets localPath
					// instead, so a reader needs both fields to tell the outcome.
					mdi.downloaded = true;
				}
				else {
					manager.downloadEntities.remove(request.key);
					EMMessage message = EMChatManager.getInstance().getMessage(mdi.messageId);
					if (message != null) {
						message.status = EMMessage.Status.FAIL;
						EMChatManager.getInstance().updateMessageBody(message);
						DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.refresh_conversation"));
					}
				}
			}
		}
	}
}
