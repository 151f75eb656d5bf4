/*
 * Shows the crash message as a toast on a new thread, preparing and running a Looper there since
 * Toast requires one.
 */
package com.telvato.crash;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	final CrashHandler owner;

	CrashToastThread(final CrashHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(CrashHandler.appContext, "很抱歉,程序出现异常即将退出..", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
