/*
 * Dismisses FamilyActivity's loading dialog, reaching the activity through the callback that posts
 * this task to the UI thread.
 */
package com.telvato.activity;

final class FamilyUiRefreshTask implements Runnable {
    final FamilyActionCallback owner;

    FamilyUiRefreshTask(FamilyActionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.dismissLoadingDialog();
    }
}
