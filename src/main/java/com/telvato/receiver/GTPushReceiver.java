/*
 * Handles push-service broadcasts, with the action code taken from the intent extras, so the
 * intent must carry extras. For a payload action it sends a receipt through PushManager and
 * forwards the decoded text to ReceiveMsgManager. For the client-id action it only logs the id.
 */
package com.telvato.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.telvato.biz.impl.ReceiveMsgManager;
import com.telvato.server.WawaLog;

/**
 * 个推消息推送处理类
 *
 */
public class GTPushReceiver extends BroadcastReceiver {

	public static StringBuilder logBuffer = new StringBuilder(); 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传(payload)数据
			byte[] payload = bundle.getByteArray("payload"); // 透传数据
			String taskid = bundle.getString("taskid"); // 任务id
			String messageid = bundle.getString("messageid"); // 消息id
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			WawaLog.debug("GTPushReceiver", "第三方回执接口调用"+(result ? "成功" : "失败"));
			
			if (payload != null) {
				// Bytes are decoded with the platform default charset.
				String data = new String(payload);
				WawaLog.debug("GTPushReceiver", "接收到透传：" + data);				
				ReceiveMsgManager.getInstance().receiveMsg(data, 2);
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			WawaLog.debug("GTPushReceiver", "init getui:"+cid);
			break;
		default:
			break;
		}
	}
}
