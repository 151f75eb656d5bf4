/*
 * Runs a once-per-second countdown on the update screen. Each message 1 lowers countdown by one
 * and shows it. At zero the number is hidden, the button is enabled and canGoBack is set for
 * UpdateClickListener.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class UpdateCountdownHandler extends Handler {
    final ToyUpdateingActivity activity;

    UpdateCountdownHandler(final ToyUpdateingActivity toyUpdateingActivity) {
        this.activity = toyUpdateingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Clearing queued 1s first keeps a single chain of ticks even if message 1 was
                // sent twice. Example: countdown 3 shows 2, then 1, and the third tick hides the
                // number.
                this.activity.countdownHandler.removeMessages(1);
                this.activity.countdown = this.activity.countdown - 1;
                if (this.activity.countdown > 0) {
                    this.activity.countdownView.setText(new StringBuilder(String.valueOf(this.activity.countdown)).toString());
                    this.activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    return;
                }
                this.activity.countdownView.setVisibility(View.GONE);
                this.activity.updateButton.setEnabled(true);
                this.activity.canGoBack = true;
                return;
            default:
                return;
        }
    }
}
