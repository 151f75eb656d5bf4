package com.telvato.activity;

import android.widget.CompoundButton;

/**
 * Forwards user toggles of three switches to the activity setters, chosen by view id.
 */
final class ToyStatusSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ToyStatusActivity activity;

    ToyStatusSwitchListener(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Programmatic checks are ignored. Only a change made while the button is pressed reaches
        // the toy.
        if (compoundButton.isPressed()) {
            switch (compoundButton.getId()) {
                case 2131624355:
                    this.activity.setLightState(z);
                    return;
                case 2131624357:
                    this.activity.setLowpowerState(z);
                    return;
                case 2131624359:
                    this.activity.setShakeState(z);
                    return;
                default:
                    return;
            }
        }
    }
}
