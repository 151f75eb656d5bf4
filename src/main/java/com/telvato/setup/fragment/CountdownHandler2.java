/*
 * Handles CountdownFragment2's two timer messages, and only while its resumed2 is 1. Message 1
 * enables the button and hides the countdown. Message 2 shows the count, decrements it and reposts
 * itself one second later.
 */
package com.telvato.setup.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler2 extends Handler{

	final CountdownFragment2 outer;

	CountdownHandler2(CountdownFragment2 outer){
		this.outer=outer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			if(outer.resumed2 == 1){
				outer.button.setEnabled(true);
				outer.countdownText.setVisibility(View.GONE);
			}
			break;
		case 2:	
			if(outer.resumed2 == 1){
				outer.countdownText.setText(""+ outer.countdown);
				outer.countdown--;
				outer.handler.sendEmptyMessageDelayed(2,1000);
			}
			break;
		}
	}

}
