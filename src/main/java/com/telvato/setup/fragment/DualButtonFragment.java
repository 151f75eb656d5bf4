/*
 * Inflates the Wi-Fi check layout and sends clicks from both its next button and its direct button
 * to one shared listener. The listener must tell the two apart by the clicked view's id. With the
 * no-arg constructor, neither button gets a handler.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvato.R;

public final class DualButtonFragment extends BaseFragment {
    View.OnClickListener clickListener;

    public DualButtonFragment(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public DualButtonFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkwifiaction, container, false);
        view.findViewById(R.id.wifi_guide_next_bt).setOnClickListener(this.clickListener);
        view.findViewById(R.id.wifi_guide_direct_bt).setOnClickListener(this.clickListener);

        return view;
    }
}
