/*
 * Shows a name entry screen. It inflates the input layout, routes the next button to the caller's
 * listener, and exposes the deviceName field through the public inputField so that the listener
 * can read what was typed.
 */
package com.telvato.setup.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvato.R;

public final class InputFragment extends BaseFragment {
    /**
     * Stays null until onCreateView runs, so any read before the view exists gets null.
     */
    public EditText inputField;

    View.OnClickListener clickListener;
    View rootView;

    public InputFragment(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public InputFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_input, container, false);

        this.rootView.findViewById(R.id.join_group_next_bt).setOnClickListener(this.clickListener);
        this.inputField = ((EditText)this.rootView.findViewById(R.id.deviceName));

        return this.rootView;
    }
}
