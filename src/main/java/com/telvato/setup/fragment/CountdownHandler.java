/*
 * Runs CountdownFragment's countdown on the looper of the thread that created it, reading and
 * writing the owner's fields directly rather than through methods. Message 1 ends the countdown
 * and message 2 is the repeating tick.
 */
package com.telvato.setup.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler {
    final CountdownFragment owner;

    CountdownHandler(CountdownFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            // countdown finished: re-enable the button and hide the counter
            case 1: {
                // Because of the active check, a finish message that arrives after a pause leaves
                // the views untouched.
                if(this.owner.active == 1) {
                    this.owner.resendView.setEnabled(true);
                    this.owner.countdownText.setVisibility(View.GONE);
                }

                break;
            }
            // one-second tick: show the remaining count and schedule the next tick
            case 2: {
                // Each tick shows the value first and then decrements it. Starting from 8, the
                // text reads 8, 7, 6 and so on, one per second, and ticks stop being rescheduled
                // once the owner is no longer active.
                if(this.owner.active == 1) {
                    this.owner.countdownText.setText("" + this.owner.countdown);
                    --this.owner.countdown;

                    this.owner.handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    }
}
