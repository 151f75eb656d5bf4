/*
 * Clears FindMoreActivity's dialog reference when the dialog reports a cancel. This matches the
 * reset FindMoreOkListener does on confirm.
 */
package com.telvato.activity;

import com.telvato.widget.CancelCallback;

final class FindMoreCancelListener implements CancelCallback {
    final FindMoreActivity activity;

    FindMoreCancelListener(FindMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancle() {
        activity.dialog = null;
    }
}
