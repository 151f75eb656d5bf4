/*
 * Inflates the device button layout and attaches a click listener to its button only if one was
 * given. A fragment built with the no-arg constructor shows the button with no handler.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvato.R;

public final class OptionalButtonFragment extends BaseFragment {
    View.OnClickListener clickListener;

    public OptionalButtonFragment(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public OptionalButtonFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout attributes that depend on a parent are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_devicebutton, null);
        if(this.clickListener != null) {
            view.findViewById(R.id.optionalBtn).setOnClickListener(this.clickListener);
        }

        return view;
    }
}
