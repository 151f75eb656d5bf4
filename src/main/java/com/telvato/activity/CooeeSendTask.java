/*
 * Background loop that sends the Wi-Fi SSID and password with Cooee.send once a second while
 * activity.configuring is true. It posts 1 after each send and starts the 23 countdown from 70
 * seconds.
 */
package com.telvato.activity;

import com.broadcom.cooee.Cooee;
import com.telvato.server.WawaLog;

class CooeeSendTask implements Runnable {
	@Override
	public void run() {
		ToySettingActivity.threadStarted = 1;
		activity.timeoutSeconds = 70;
		activity.handler.sendEmptyMessage(23);
		
		while (activity.configuring) {
			try {
				Cooee.send(activity.wifiMainPage.getSsid(),
						activity.wifiMainPage.getPassword(),
						uid, "toy.example");
				WawaLog.debug("ToySettingActivity", "SSID=" + activity.wifiMainPage.getSsid()
						+ " PWD=***"
						+ " UID=" + uid);
				activity.handler.sendEmptyMessage(1);
				Thread.sleep(1000L);
			} 
			catch (ExceptionInInitializerError e) {
				activity.handler.sendEmptyMessage(5);
				activity.configuring = false;
				e.printStackTrace();
			} 
			catch (NoClassDefFoundError e) {
				activity.handler.sendEmptyMessage(5);
				activity.configuring = false;
				e.printStackTrace();
			} 
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Pending 23 ticks and any queued 0, which SettingHandler treats as the timeout, are
		// removed so neither fires after the loop ends.
		ToySettingActivity.threadStarted = 0;
		activity.handler.removeMessages(23);
		activity.handler.removeMessages(0);
		activity.configThread = null;
	}

	private final int uid;

	CooeeSendTask(ToySettingActivity activity, int uid) {
		this.activity = activity;
		this.uid = uid;
	}

	final ToySettingActivity activity;
}
