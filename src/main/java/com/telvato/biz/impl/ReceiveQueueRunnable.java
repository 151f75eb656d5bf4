/*
 * Drains the manager's pendingBundles queue in arrival order on a worker thread, turning each
 * Bundle into chat messages according to its "type" value. The queue is read under its own lock.
 * When the queue is found empty, the started flag is cleared in that same locked step and the
 * worker returns, so the flag goes false only when no work is left. Types 1, 2, 3, 5 and 6 go to
 * static import methods of ReceiveMsgManager, and 7, 8 and 9 build received group-chat messages
 * here. Any other value, including 4, is dropped.
 */
package com.telvato.biz.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import java.util.UUID;

final class ReceiveQueueRunnable
	implements Runnable
{
	final ReceiveMsgManager manager;

	ReceiveQueueRunnable(ReceiveMsgManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run() {
		while (true) {
			Bundle bundle = null;
			try {
				synchronized (manager.pendingBundles) {
					if (manager.pendingBundles.size() <= 0) {
						ReceiveMsgManager.started = false;
						return;
					}
					bundle = (Bundle)manager.pendingBundles.remove(0);
				}
				// A null entry is skipped and the queue is read again.
				if (bundle == null) {
					continue;
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				continue;
			}

			WawaLog.info("ReceiveFileMsgManager", "ReceRunnable.. time=" + TimeUtils.formatServerNow());
			WawaLog.debug("ReceivMsg", "时间：" + TimeUtils.formatServerNow() + "  ReceRunnable:" + bundle.getInt("type"));

			// Bundle.getInt returns 0 for a missing key, which matches no case, so such a bundle
			// is dropped.
			switch(bundle.getInt("type")) {
			case 1:
				ReceiveMsgManager.importNews(bundle);
				break;
			case 2:
				ReceiveMsgManager.importVoice(manager, bundle);
				break;
			case 3:
				ReceiveMsgManager.importPlayDynamic(bundle);
				break;
			case 5:
				ReceiveMsgManager.importSystem(bundle);
				break;
			case 6:
				ReceiveMsgManager.importInfo(bundle);
				break;
			case 7:
				String text = bundle.getString("info");
				TextMessageBody messagebody = null;
				// A null or empty "info" is replaced by a fixed fallback text.
				if (TextUtils.isEmpty(text))
					messagebody = new TextMessageBody("糟糕，玩具暂时无法连接，可能是玩具没电了，或者网络出现故障");
				else {
					messagebody = new TextMessageBody(text);
				}
				EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
				message.setChatType(EMMessage.ChatType.GroupChat);
				message.addBody(messagebody);
				message.setAttribute("last", true);
				message.setTo(bundle.getString("to"));
				message.status = EMMessage.Status.SUCCESS;
				message.setFrom("8877");
				// Each message gets a fresh random id and the server time, so identical texts
				// still make distinct messages.
				message.setMsgId(UUID.randomUUID().toString());
				message.setMsgTime(TimeUtils.getServerTimeMillis());
				// With saveDB the message is imported and stored through EMChatManager; otherwise
				// it is added only to the current conversation in memory. The send_music broadcast
				// follows in both cases.
				if (bundle.getBoolean("saveDB")) {
					EMChatManager.getInstance().importMessage(message, true);
				} else {
					ConversationManager.getInstance().getCurrentConversation().addMessage(message);
				}
				DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.send_music"));
				break;
			case 8:
				String msg = bundle.getString("info");
				TextMessageBody msgbody = null;
				if (TextUtils.isEmpty(msg))
					msgbody = new TextMessageBody("糟糕，玩具暂时无法连接，可能是玩具没电了，或者网络出现故障");
				else {
					msgbody = new TextMessageBody(msg);
				}
				EMMessage msgmsg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
				msgmsg.setChatType(EMMessage.ChatType.GroupChat);
				msgmsg.addBody(msgbody);
				msgmsg.setAttribute("last", true);
				// Same as type 7 except for the extra "system" attribute.
				msgmsg.setAttribute("system", true);
				msgmsg.setTo(bundle.getString("to"));
				msgmsg.status = EMMessage.Status.SUCCESS;
				msgmsg.setFrom("8877");
				msgmsg.setMsgId(UUID.randomUUID().toString());
				msgmsg.setMsgTime(TimeUtils.getServerTimeMillis());
				if (bundle.getBoolean("saveDB")) {
					EMChatManager.getInstance().importMessage(msgmsg, true);
				} else {
					ConversationManager.getInstance().getCurrentConversation().addMessage(msgmsg);
				}
				DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.send_music"));
				break;
			case 9:
				// text is reused to hold the image path. One path serves as the local, thumbnail
				// and remote URL; link details travel as attributes, and "last" is not set.
				text = bundle.getString("imgPath");
				ImageMessageBody imgbody = new ImageMessageBody();
				imgbody.setLocalUrl(text);
				imgbody.setThumbnailUrl(text);
				imgbody.setRemoteUrl(text);

				EMMessage emmsg = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
				emmsg.setChatType(EMMessage.ChatType.GroupChat);
				// The link's url, title and description travel as message attributes beside the
				// image body.
				emmsg.setAttribute("url", bundle.getString("url"));
				emmsg.setAttribute("title", bundle.getString("title"));
				emmsg.setAttribute("description", bundle.getString("desc"));
				emmsg.addBody(imgbody);
				emmsg.status = EMMessage.Status.SUCCESS;
				emmsg.setTo(bundle.getString("to"));
				emmsg.setFrom("8877");
				emmsg.setMsgId(UUID.randomUUID().toString());
				emmsg.setMsgTime(TimeUtils.getServerTimeMillis());
				if (bundle.getBoolean("saveDB")) {
					EMChatManager.getInstance().importMessage(emmsg, true);
				} else {
					ConversationManager.getInstance().getCurrentConversation().addMessage(emmsg);
				}
				DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.send_music"));
			}
		}
	}
}
