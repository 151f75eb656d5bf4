/*
 * Resets the activity's dialogState field to 0 each time the attached dialog is dismissed, whether
 * by the user or by code.
 */
package com.telvato.activity;

import android.content.DialogInterface;

final class ToyStatusDismissListener implements DialogInterface.OnDismissListener {
    final ToyStatusActivity activity;

    ToyStatusDismissListener(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dialogState = 0;
    }
}
