/*
 * Returns true for every long press, which marks it handled, so the view's default long-press
 * behaviour does not run.
 */
package com.telvato.activity;

import android.view.View;

final class UserAgreementLongClickListener implements View.OnLongClickListener {
    final UserAgreementActivity activity;

    UserAgreementLongClickListener(final UserAgreementActivity userAgreementActivity) {
        this.activity = userAgreementActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
