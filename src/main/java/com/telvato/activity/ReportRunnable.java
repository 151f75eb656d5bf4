/*
 * Shows the Wi-Fi success page with the given text; ConnectCallback posts it when the connection
 * completes.
 */
package com.telvato.activity;

class ReportRunnable implements Runnable {
	@Override
	public void run() {
		callback.activity.showWifiSuccessFragment(text);
	}

	private final String text;
	final ConnectCallback callback;

	ReportRunnable(ConnectCallback callback,String text) {
		this.callback = callback;
		this.text = text;
	}
}
