/*
 * When FindMoreActivity's dialog is confirmed, drops the activity's dialog reference and opens
 * ToySettingActivity.
 */
package com.telvato.activity;

import android.content.Intent;

import com.telvato.widget.OkListener;

final class FindMoreOkListener implements OkListener {
    final FindMoreActivity activity;

    FindMoreOkListener(FindMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        // The cancel path does the same, so either outcome leaves dialog null.
        activity.dialog = null;
        Intent it = new Intent(activity, ToySettingActivity.class);
        activity.startActivity(it);
    }
}
