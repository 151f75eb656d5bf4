/*
 * Shows a device settings panel with three toggle switches (light, low power and shake) and two
 * clear buttons. All three switches report to one shared checked-change listener, and both buttons
 * report to one click listener. Each setter records its state int and applies it to its switch
 * only while resumed, and onResume replays all three. States set before the view exists or while
 * paused therefore take effect on resume.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.telvato.R;

public final class ToggleFragment extends BaseFragment {

    View.OnClickListener clickListener;

    CompoundButton.OnCheckedChangeListener checkedListener;

    ToggleButton shakeSwitch;
    ToggleButton lowPowerSwitch;

    ToggleButton lightSwitch;

    int shakeSwitchState = 0;
    int lowPowerSwitchState = 0;

    /**
     * Holds setLightSwitchState's inverted value: 0 means the switch is checked.
     */
    int lightSwitchState = 0;
    public ToggleFragment(View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
        // The null is replaced by the argument a few lines below, so the stored listener is the
        // one the caller passes.
        this.checkedListener = null;
        this.shakeSwitchState = 0;
        this.lowPowerSwitchState = 0;
        this.lightSwitchState = 0;

        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
    }

    /**
     * The state is stored even while paused so onResume can replay it. 1 checks the shake switch and 0
     * unchecks it. Any other value is kept but changes nothing.
     */
    public final void setShakeSwitchState(int state) {
        this.shakeSwitchState = state;
        if(this.resumed == 1) {
            if(state == 1) {
                this.shakeSwitch.setChecked(true);
            }
            else {
                if(state != 0) {
                    return;
                }

                this.shakeSwitch.setChecked(false);
            }
        }

    }

    /**
     * Same rules as the shake switch, applied to the low-power switch.
     */
    public final void setLowPowerSwitchState(int state) {
        this.lowPowerSwitchState = state;
        if(this.resumed == 1) {
            if(state == 1) {
                this.lowPowerSwitch.setChecked(true);
            }
            else {
                if(state != 0) {
                    return;
                }

                this.lowPowerSwitch.setChecked(false);
            }
        }

    }

    // inverted: state 0 checks the switch, state 1 unchecks it
    public final void setLightSwitchState(int state) {
        this.lightSwitchState = state;
        if(this.resumed == 1) {
            if(state == 0) {
                this.lightSwitch.setChecked(true);
            }
            else {
                // As with the other two setters, values other than 0 and 1 are stored but leave
                // the switch unchanged.
                if(state != 1) {
                    return;
                }

                this.lightSwitch.setChecked(false);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_devicetoggleswitch, null);

        // This mapping of view ids to fields decides which switch each setter and each replay in
        // onResume drives.
        this.lightSwitch = ((ToggleButton)view.findViewById(R.id.informationswitch));
        this.lightSwitch.setOnCheckedChangeListener(this.checkedListener);


        this.lowPowerSwitch = ((ToggleButton)view.findViewById(R.id.deviceswitchs));
        this.lowPowerSwitch.setOnCheckedChangeListener(this.checkedListener);

        this.shakeSwitch = ((ToggleButton)view.findViewById(R.id.mediaswitchs));
        this.shakeSwitch.setOnCheckedChangeListener(this.checkedListener);

        // Both clear buttons share clickListener, which has to tell them apart by view id.
        view.findViewById(R.id.historyClearBtn).setOnClickListener(this.clickListener);
        view.findViewById(R.id.clearLogBtn).setOnClickListener(this.clickListener);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // setChecked calls the shared checked listener whenever the checked state actually
        // changes, so these replays can reach that listener just as a user toggle would.
        this.setLightSwitchState(this.lightSwitchState);
        this.setShakeSwitchState(this.shakeSwitchState);

        this.setLowPowerSwitchState(this.lowPowerSwitchState);
    }
}
