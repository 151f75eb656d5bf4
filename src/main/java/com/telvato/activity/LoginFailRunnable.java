/*
 * After a failed login, closes the progress dialog and shows the join-group failure page.
 */
package com.telvato.activity;

class LoginFailRunnable implements Runnable {
	@Override
	public void run() {
		owner.activity.dismissProgressDialog();
		owner.activity.showJoinGroupFailedFragment();
	}

	final LoginCallback owner;

	LoginFailRunnable(LoginCallback owner) {
		this.owner = owner;
	}
}
