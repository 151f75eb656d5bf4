/*
 * After a successful login, closes the progress dialog and shows the Wi-Fi success page with the
 * text given at construction.
 */
package com.telvato.activity;

class LoginSuccessRunnable implements Runnable {
	@Override
	public void run() {
		owner.activity.dismissProgressDialog();
		owner.activity.showWifiSuccessFragment(text);
	}

	private final String text;
	final LoginCallback owner;

	LoginSuccessRunnable(LoginCallback owner,String text) {
		this.owner = owner;
		this.text = text;
	}
}
