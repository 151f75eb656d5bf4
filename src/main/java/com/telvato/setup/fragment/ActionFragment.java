/*
 * Inflates the action layout and attaches its cancel button to the listener given at construction.
 * With the no-arg constructor that listener is null, so the button gets no click handler.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvato.R;

public final class ActionFragment extends BaseFragment {
    View.OnClickListener clickListener;

    public ActionFragment(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public ActionFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action, container, false);
        view.findViewById(R.id.join_group_cancel_bt).setOnClickListener(this.clickListener);
        return view;
    }
}
