/*
 * Manages the resend button with an eight-second countdown that runs only when AppConfig reports
 * the first Wi-Fi setting. In that case onResume disables the button, queues message 1 for eight
 * seconds later and message 2 at once, then clears the AppConfig flag. CountdownHandler updates
 * the counter text each second and re-enables the button when message 1 arrives. Before touching
 * any view, the handler checks the active flag, which onResume sets and onPause clears.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.config.AppConfig;

public final class CountdownFragment extends BaseFragment {
    /**
     * Set to 1 in onResume and 0 in onPause. CountdownHandler reads this flag, not BaseFragment's
     * resumed field.
     */
    int active;

    Handler handler;

    int countdown;
    TextView countdownText;

    View resendView;
    View.OnClickListener clickListener;

    public CountdownFragment(View.OnClickListener listener) {
        this.countdown = 8;
        this.active = 0;
        this.handler = new CountdownHandler(this);

        this.clickListener = listener;
    }

    public CountdownFragment() {
        this.countdown = 8;
        this.active = 0;
        this.handler = new CountdownHandler(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countdownclick, container, false);

        this.resendView = view.findViewById(R.id.ap_config_bt);
        this.countdownText = ((TextView) view.findViewById(R.id.tvCountdown));

        this.resendView.setOnClickListener(this.clickListener);
        return view;
    }

    @Override
    public final void onPause() {
        this.active = 0;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.active = 1;

        if(AppConfig.isFirstTimeWifiSetting()) {
            this.resendView.setEnabled(false);

            // Drops any finish message left from an earlier resume, so only the new eight-second
            // deadline re-enables the button.
            this.handler.removeMessages(1);

            this.countdown = 8;

            // With countdown at 8 the delay is 8 * 1000 = 8000 ms before message 1 arrives.
            this.handler.sendEmptyMessageDelayed(1, this.countdown * 1000);

            this.handler.sendEmptyMessage(2);

            this.countdownText.setVisibility(View.VISIBLE);

            // Once the flag is cleared, later resumes take the else branch and show the button
            // enabled with no counter.
            AppConfig.clearFirstTimeWifiSetting();
        }
        else {
            this.resendView.setEnabled(true);
            this.countdownText.setVisibility(View.GONE);
        }
    }
}
