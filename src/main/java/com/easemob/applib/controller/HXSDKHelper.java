/*
 * Keeps one process-wide IM helper: the constructor of whichever subclass is built records itself
 * as the instance getInstance returns, so getInstance yields null until one exists. onInit stores
 * the context, starts the chat SDK and listens for its new-message broadcast, looking each message
 * up by its "msgid" extra and passing it to the subclass's onNewMessage. Notifier vibrates through
 * the stored context, so onInit must run before it is used.
 */
package com.easemob.applib.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 环信SDK的初始化、登录状态和新消息提醒
 */
public abstract class HXSDKHelper {

	private static HXSDKHelper me;
	Context appContext;
	private final Notifier notifier = new Notifier();

	protected HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context;
		EMChat.getInstance().init(context);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onNewMessage(EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid")));
			}
		}, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
	}

	/** 收到环信新消息 */
	protected abstract void onNewMessage(EMMessage message);

	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	public Notifier getNotifier() {
		return notifier;
	}

	public class Notifier {
		/** 新消息震动提醒 */
		public void onNewMsg(EMMessage message) {
			((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
		}
	}
}
