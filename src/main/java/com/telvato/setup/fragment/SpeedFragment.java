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
    TextView upLabel;
    TextView downLabel;

    float upSpeed;
    float downSpeed;

    public SpeedFragment(String deviceId) {
        this.upSpeed = 0;
        this.downSpeed = 0;

        // The starting down value is the total storage and the up value is the used storage for
        // deviceId.
        this.downSpeed = UserInfoManager2.getInstance(this.getActivity()).getStorageTotal(deviceId);
        this.upSpeed = UserInfoManager2.getInstance(this.getActivity()).getStorageUsed(deviceId);

    }

    /**
     * Stores both values first so onResume can show them later. If either value is zero or
     * negative, both labels read "0G". Otherwise each value goes through SystemUtils.bytesToGb
     * with a "G" suffix.
     */
    public final void setSpeeds(float up, float down) {
        this.upSpeed = up;
        this.downSpeed = down;

        if(this.resumed == 1 && this.upLabel != null && this.downLabel != null) {
            if(up <= 0 || down <= 0) {
                this.upLabel.setText("0G");
                this.downLabel.setText("0G");
            }
            else {
                this.upLabel.setText(SystemUtils.bytesToGb(up) + "G");
                this.downLabel.setText(SystemUtils.bytesToGb(down) + "G");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deviceuser, null);

        this.upLabel = ((TextView)view.findViewById(R.id.warnupload));
        this.downLabel = ((TextView)view.findViewById(R.id.warndown));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.setSpeeds(this.upSpeed, this.downSpeed);
    }
}
