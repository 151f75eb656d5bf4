/*
 * Shows used and total storage for a device in two labels. The constructor seeds both values from
 * UserInfoManager2 for the given deviceId. setStorage always stores new values but writes them to
 * the labels only while resumed and after onCreateView, and onResume replays the stored pair, so
 * updates made while paused appear when the fragment resumes.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.util.SystemUtils;

public final class SpeedFragment extends BaseFragment {
    TextView usedLabel;
    TextView totalLabel;

    float usedSpace;
    float totalSpace;

    public SpeedFragment(String deviceId) {
        this.usedSpace = 0;
        this.totalSpace = 0;

        // The starting values are the total and used storage saved for deviceId.
        this.totalSpace = UserInfoManager2.getInstance(this.getActivity()).getStorageTotal(deviceId);
        this.usedSpace = UserInfoManager2.getInstance(this.getActivity()).getStorageUsed(deviceId);

    }

    public final void setStorage(float used, float total) {
        this.usedSpace = used;
        this.totalSpace = total;

        if(this.resumed == 1 && this.usedLabel != null && this.totalLabel != null) {
            // If either value is zero or negative, both labels show 0G, even when the other value
            // is positive. Otherwise each value goes through SystemUtils.bytesToGb and gets a G
            // suffix.
            if(used <= 0 || total <= 0) {
                this.usedLabel.setText("0G");
                this.totalLabel.setText("0G");
            }
            else {
                this.usedLabel.setText(SystemUtils.bytesToGb(used) + "G");
                this.totalLabel.setText(SystemUtils.bytesToGb(total) + "G");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deviceuser, null);

        this.usedLabel = ((TextView)view.findViewById(R.id.warnupload));
        this.totalLabel = ((TextView)view.findViewById(R.id.warndown));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Replays the last stored pair, so values from the constructor or from calls made while
        // paused reach the labels once the views exist.
        this.setStorage(this.usedSpace, this.totalSpace);
    }
}
