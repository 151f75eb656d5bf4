/*
 * Lets the update screen's button close the activity only after UpdateCountdownHandler has
 * finished its countdown; clicks on other views are ignored.
 */
package com.telvato.activity;

import android.view.View;

import com.telvato.R;

final class UpdateClickListener implements View.OnClickListener {
    final ToyUpdateingActivity activity;

    UpdateClickListener(final ToyUpdateingActivity toyUpdateingActivity) {
        this.activity = toyUpdateingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.updateButton:
                // The close button does nothing until the countdown has set canGoBack.
                if (this.activity.canGoBack) {
                    this.activity.finish();
                    return;
                }
                // An early click is dropped, not queued, so the user must tap again once it is
                // allowed.
                return;
            default:
                return;
        }
    }
}
