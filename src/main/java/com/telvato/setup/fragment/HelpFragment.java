/*
 * Shows the help page and sends clicks on its cancel button to the listener passed in. The no-arg
 * constructor leaves that listener null, so the button gets no handler.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvato.R;

public final class HelpFragment extends BaseFragment {
    View.OnClickListener clickListener;

    public HelpFragment(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public HelpFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helppage, container, false);
        view.findViewById(R.id.wifi_failed_cancel_bt).setOnClickListener(this.clickListener);

        return view;
    }
}
