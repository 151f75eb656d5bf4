/*
 * Shows the player panel for one device. onCreateView inflates the layout, finds the seek bar,
 * battery icon, version badge, info panel and text views, wires three buttons to one click
 * listener and the seek bar to the given seek listener, and then fills the badge and info text
 * from UserInfoManager2 using deviceId. Callers push later updates through setSeekProgress,
 * setInfoText, setBatteryIcon and setVersionBadge. The seek and info setters act only while
 * BaseFragment's resumed flag is 1, whereas the battery and badge setters need only their views to
 * exist.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.biz.impl.UserInfoManager2;

public final class PlayerControlFragment extends BaseFragment {

    String deviceId;

    View.OnClickListener itemClickListener = null;

    SeekBar.OnSeekBarChangeListener seekListener = null;

    CompoundButton.OnCheckedChangeListener checkedListener = null;

    TextView versionBadge;
    ImageView batteryIcon;
    RelativeLayout infoPanel;

    TextView albumView;
    TextView titleView;

    TextView artistView;
    SeekBar seekBar;

    public PlayerControlFragment(String deviceId, View.OnClickListener clickListener, SeekBar.OnSeekBarChangeListener
            seekListener, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.deviceId = deviceId;
        this.itemClickListener = clickListener;
        this.seekListener = seekListener;
        this.checkedListener = checkedListener;
    }

    /**
     * Calls made while paused or before onCreateView are dropped, not stored, so the bar shows
     * only values pushed while resumed. For example, 150 shows as 100 and -5 shows as 0.
     */
    public final void setSeekProgress(int progress) {
        // clamp to the 0..100 range of the seek bar
        if(this.resumed == 1 && this.seekBar != null) {
            if(progress < 0) {
                this.seekBar.setProgress(0);
            }
            else if(progress > 100) {
                this.seekBar.setProgress(100);
            }
            else {
                this.seekBar.setProgress(progress);
            }
        }
    }

    /**
     * An empty or null text hides the panel and both side labels but leaves the title's previous
     * text in place. Any other text shows all three and puts the text in the title view. The views
     * are not null-checked here, so the resumed check must only pass after onCreateView has run.
     */
    public final void setInfoText(String text) {
        if(this.resumed == 1) {
            if(TextUtils.isEmpty(text)) {
                this.infoPanel.setVisibility(View.GONE);
                this.artistView.setVisibility(View.GONE);
                this.albumView.setVisibility(View.GONE);
            }
            else {
                this.infoPanel.setVisibility(View.VISIBLE);
                this.artistView.setVisibility(View.VISIBLE);
                this.albumView.setVisibility(View.VISIBLE);

                this.titleView.setText(text);
            }
        }

    }
    /**
     * Picks one of five icons in 20-point bands: below 20, 20 to 39, 40 to 59, 60 to 79, and 80 or
     * above. For example, 45 falls in the third band. The bands cover every int, so the icon
     * always changes when the view exists.
     */
    public final void setBatteryIcon(int battery) {
        if(this.batteryIcon != null) {
            if(battery < 20) {
                this.batteryIcon.setImageResource(R.drawable.ic_volume_1);
            }
            else if(battery > 19 && battery < 40) {
                this.batteryIcon.setImageResource(R.drawable.ic_volume_2);
            }
            else if(battery > 39 && battery < 60) {
                this.batteryIcon.setImageResource(R.drawable.ic_volume_3);
            }
            else if(battery > 59 && battery < 80) {
                this.batteryIcon.setImageResource(R.drawable.ic_volume_4);
            }
            else if(battery > 79) {
                this.batteryIcon.setImageResource(R.drawable.ic_volume_5);
            }
        }
    }

    /**
     * A positive versionCode shows the badge as "V" plus the number, so 3 gives "V3". Zero or a
     * negative value hides it.
     */
    public final void setVersionBadge(int versionCode) {
        if(versionCode > 0) {
            if(this.versionBadge != null) {
                this.versionBadge.setVisibility(View.VISIBLE);
                this.versionBadge.setText("V" + versionCode);
            }

        }
        else if(this.versionBadge != null) {
            this.versionBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // Inflated without a parent, so root layout attributes that depend on a parent are not
        // applied.
        View view = layoutInflater.inflate(R.layout.fragment_playercontrol, null);

        this.batteryIcon = ((ImageView)view.findViewById(R.id.riversvideo));
        this.versionBadge = ((TextView)view.findViewById(R.id.version));

        this.seekBar = ((SeekBar)view.findViewById(R.id.important));

        // The progress is reset before the listener is attached, so this reset does not reach
        // seekListener.
        this.seekBar.setProgress(0);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);

        this.infoPanel = ((RelativeLayout)view.findViewById(R.id.choosepager));

        this.artistView = ((TextView)view.findViewById(R.id.centerpager));
        this.albumView = ((TextView)view.findViewById(R.id.leftpager));
        this.titleView = ((TextView)view.findViewById(R.id.songName));

        // These three buttons share itemClickListener, so the listener has to tell them apart by
        // view id.
        view.findViewById(R.id.rightpager).setOnClickListener(this.itemClickListener);
        view.findViewById(R.id.goodscursor).setOnClickListener(this.itemClickListener);
        view.findViewById(R.id.leftButton).setOnClickListener(this.itemClickListener);

        // Both lookups use the deviceId given at construction and the hosting activity. The badge
        // follows setVersionBadge's rules, and the info text is the value getMac returns for the
        // device.
        this.setVersionBadge(UserInfoManager2.getInstance(this.getActivity()).getVerCode(this.deviceId));
        this.setInfoText(UserInfoManager2.getInstance(this.getActivity()).getMac(this.deviceId));

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
