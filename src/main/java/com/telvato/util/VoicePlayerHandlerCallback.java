/*
 * Runs on the main looper for VoicePlayer: what=1 redraws the adapter row at position, what=2
 * redraws the row at lastPosition, and other codes do nothing.
 */
package com.telvato.util;

import android.os.Handler;
import android.os.Message;

final class VoicePlayerHandlerCallback implements Handler.Callback {
	
	final VoicePlayer owner;
	
	VoicePlayerHandlerCallback(VoicePlayer player) {
		owner = player;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.adapter.refreshOne(owner.position);
			break;
		case 2:
			owner.adapter.refreshOne(owner.lastPosition);
			break;
		default:
			break;
		};
		return true;
	}
}
