/*
 * Inflates a wifi-link step layout and connects its cancel button to the click listener given to
 * the constructor. With the no-argument constructor that listener is null, so the button is given
 * a null listener.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.telvato.R;

public final class ActionFragment2 extends BaseFragment {
	
	OnClickListener  clickListener;
	
	public ActionFragment2(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public ActionFragment2(){
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_wifilink_step2, container,false);
		View button = view.findViewById(R.id.wifi_timeout_cancel_bt);
		button.setOnClickListener(clickListener);
		return view;
	}
}
