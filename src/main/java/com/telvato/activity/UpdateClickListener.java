package com.telvato.activity;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener {
    final ToyUpdateingActivity activity;

    UpdateClickListener(final ToyUpdateingActivity toyUpdateingActivity) {
        this.activity = toyUpdateingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131624084:
                // The close button does nothing until the countdown has set canGoBack.
                if (this.activity.canGoBack) {
                    this.activity.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
