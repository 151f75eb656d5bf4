/*
 * Shows the Wi-Fi success page with the given text; ConnectCallback posts it with the failure
 * message.
 */
package com.telvato.activity;

class MessageRunnable implements Runnable {
	@Override
	public void run() {
		callback.activity.showWifiSuccessFragment(text);
	}

	private final String text;
	final ConnectCallback callback;

	MessageRunnable(ConnectCallback callback, String text) {
		this.callback = callback;
		this.text = text;
	}
}
