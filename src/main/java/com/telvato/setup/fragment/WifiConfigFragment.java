/*
 * Shows a binding progress screen for the Wi-Fi setup path. It has the same structure as
 * ApConfigFragment but its own layout, log tag and animation frames. The cancel button goes to the
 * caller's listener, setBindingProgress updates the status line, and a four-frame FrameAnimator is
 * built in onResume and stopped and released in onPause.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.server.WawaLog;
import com.telvato.widget.anim.FrameAnimator;

public final class WifiConfigFragment extends BaseFragment {
    View.OnClickListener clickListener;
    FrameAnimator loadingAnimator = null;

    View rootView;
    TextView statusText;

    public WifiConfigFragment(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public WifiConfigFragment() {
    }

    /**
     * Does nothing until onCreateView has found the status view. A progress of 75, for example,
     * shows the fixed label followed by (75).
     */
    public final void setBindingProgress(int progress) {
        if(this.statusText != null) {
            this.statusText.setText("正在绑定...(" + progress + ")");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_wifibindingloading, container, false);

        this.rootView.findViewById(R.id.wifi_timeout_cancel_bt).setOnClickListener(this.clickListener);

        this.statusText = ((TextView)this.rootView.findViewById(R.id.tvStatus));

        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        WawaLog.debug("WifiConfigingFragment", "onDestroy..");
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if(this.loadingAnimator != null) {
            this.loadingAnimator.stop();
        }

        this.loadingAnimator = null;
        // Asks the runtime to run a garbage collection once the animator reference is gone. The
        // runtime may ignore the request.
        System.gc();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // rootView is set in onCreateView, which runs before onResume, so this lookup finds the
        // animation view.
        this.loadingAnimator = new FrameAnimator(((ImageView)this.rootView.findViewById(R.id.ivAnimation)), new int[]{
                R.drawable.load_network_00000, R.drawable.load_network_00001, R.drawable.load_network_00002, R.drawable.load_network_00003});
    }
}
