/*
 * Forwards each incoming text message's body to the receive-message manager on channel 1; messages
 * with any other body type are dropped.
 */
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telvato.biz.impl.ReceiveMsgManager;

public class DemoHXSDKHelper extends HXSDKHelper {

	/** 玩具经环信发来的透传消息交给消息管理，通道1为环信 */
	@Override
	protected void onNewMessage(EMMessage message) {
		if (message.getBody() instanceof TextMessageBody) {
			ReceiveMsgManager.getInstance().receiveMsg(((TextMessageBody) message.getBody()).getMessage(), 1);
		}
	}
}
