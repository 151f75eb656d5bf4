/*
 * Forwards checked changes of three toggle switches on the toy status screen to the matching
 * activity setter, with the new checked state.
 */
package com.telvato.activity;

import android.widget.CompoundButton;

import com.telvato.R;

final class ToyStatusSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ToyStatusActivity activity;

    ToyStatusSwitchListener(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isPressed() is true only while the user is touching the switch, so a state change set
        // from code is not forwarded, while a change from a tap is. Other view ids are ignored.
        if (compoundButton.isPressed()) {
            switch (compoundButton.getId()) {
                case R.id.informationswitch:
                    this.activity.setLightState(isChecked);
                    return;
                case R.id.deviceswitchs:
                    this.activity.setLowpowerState(isChecked);
                    return;
                case R.id.mediaswitchs:
                    this.activity.setShakeState(isChecked);
                    return;
                default:
                    return;
            }
        }
    }
}
