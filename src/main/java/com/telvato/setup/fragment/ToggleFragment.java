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

    ToggleButton switchA;
    ToggleButton switchB;

    ToggleButton switchC;

    int switchAState = 0;
    int switchBState = 0;

    int switchCState = 0;
    public ToggleFragment(View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = null;
        this.switchAState = 0;
        this.switchBState = 0;
        this.switchCState = 0;

        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
    }

    /**
     * The state is stored even while paused so onResume can replay it. 1 checks switch A and 0
     * unchecks it. Any other value is kept but changes nothing.
     */
    public final void setSwitchAState(int state) {
        this.switchAState = state;
        if(this.resumed == 1) {
            if(state == 1) {
                this.switchA.setChecked(true);
            }
            else {
                if(state != 0) {
                    return;
                }

                this.switchA.setChecked(false);
            }
        }

    }

    /**
     * Same rules as switch A, applied to switch B.
     */
    public final void setSwitchBState(int state) {
        this.switchBState = state;
        if(this.resumed == 1) {
            if(state == 1) {
                this.switchB.setChecked(true);
            }
            else {
                if(state != 0) {
                    return;
                }

                this.switchB.setChecked(false);
            }
        }

    }

    // inverted: state 0 checks the switch, state 1 unchecks it
    public final void setSwitchCState(int state) {
        this.switchCState = state;
        if(this.resumed == 1) {
            if(state == 0) {
                this.switchC.setChecked(true);
            }
            else {
                if(state != 1) {
                    return;
                }

                this.switchC.setChecked(false);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_devicetoggleswitch, null);

        this.switchC = ((ToggleButton)view.findViewById(R.id.informationswitch));
        // All three switches share checkedListener, which must tell them apart by button id.
        this.switchC.setOnCheckedChangeListener(this.checkedListener);


        this.switchB = ((ToggleButton)view.findViewById(R.id.deviceswitchs));
        this.switchB.setOnCheckedChangeListener(this.checkedListener);

        this.switchA = ((ToggleButton)view.findViewById(R.id.mediaswitchs));
        this.switchA.setOnCheckedChangeListener(this.checkedListener);

        view.findViewById(R.id.historyClearBtn).setOnClickListener(this.clickListener);
        view.findViewById(R.id.clearLogBtn).setOnClickListener(this.clickListener);

        return view;
    }

    @Override
    public final void onResume() {
        // Replays the stored states after super.onResume has set resumed to 1. setChecked calls
        // checkedListener whenever a switch's state actually changes.
        super.onResume();
        this.setSwitchCState(this.switchCState);
        this.setSwitchAState(this.switchAState);

        this.setSwitchBState(this.switchBState);
    }
}
