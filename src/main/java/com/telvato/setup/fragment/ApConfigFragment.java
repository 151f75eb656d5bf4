/*
 * Shows a binding progress screen for the AP setup path. It inflates the loading layout, routes
 * the cancel button to the caller's listener, and lets callers update the status line through
 * setBindingProgress. A FrameAnimator over four drawables is built in every onResume and stopped
 * and released in onPause, so an animator exists only while the fragment is resumed.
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

public final class ApConfigFragment extends BaseFragment {
    View.OnClickListener clickListener;

    View rootView;
    FrameAnimator loadingAnimator = null;

    TextView statusText;

    public ApConfigFragment(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public ApConfigFragment() {
    }

    /**
     * Does nothing until onCreateView has found the status view. After that, a progress of 40, for
     * example, puts the fixed label followed by (40) in the status text.
     */
    public final void setBindingProgress(int progress) {
        if(this.statusText != null) {
            this.statusText.setText("正在绑定...(" + String.valueOf(progress) + ")");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_setwifibindingloading, container, false);

        this.rootView.findViewById(R.id.wifi_timeout_cancel_bt).setOnClickListener(this.clickListener);

        this.statusText = ((TextView)this.rootView.findViewById(R.id.tvStatus));

        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        WawaLog.debug("WifiApConfigingFragment", "onDestroy..");
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The reference is cleared after stopping, so the next onResume builds a fresh animator
        // instead of reusing a stopped one.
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

        // rootView is set in onCreateView, which runs before onResume, so the image view lookup
        // finds the animation target.
        this.loadingAnimator = new FrameAnimator(((ImageView)this.rootView.findViewById(R.id.ivAnimation)), new int[]{
                R.drawable.btn_network_03_00000, R.drawable.btn_network_03_00001, R.drawable.btn_network_03_00002, R.drawable.btn_network_03_00003});
    }
}
