/*
 * Shows the last wifi-link step, with a group number and a close button wired to the supplied
 * listener. The number may arrive before or after the view exists. setGroupNumber stores it, and
 * also writes it into the text view if that view is already inflated. onCreateView copies any
 * stored non-empty value into the newly inflated view.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.server.WawaLog;

public final class GroupNumberFragment extends BaseFragment {
	
	TextView groupNumberView;
	OnClickListener  clickListener;
	String groupNumber = null;
	public GroupNumberFragment(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	public final void setGroupNumber(String groupNumber) {
		WawaLog.debug("WifiSuccessFragment", "groupNumber:" + groupNumber);
		// A null number is ignored, and any earlier stored value is kept.
		if(groupNumber != null){
			if(groupNumberView!=null){
			WawaLog.debug("WifiSuccessFragment", "tv_group_number != null && number != null");
			groupNumberView.setText(groupNumber);
			}
			this.groupNumber = groupNumber;
		}
	}
	
	public GroupNumberFragment(){
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_wifilink_step4, container,false);
		View closeButton = view.findViewById(R.id.close_bt);
		closeButton.setOnClickListener(clickListener);
		groupNumberView = (TextView)view.findViewById(R.id.wifilink_group_number);
		// Covers a number that arrived through setGroupNumber before the view was created.
		if(!TextUtils.isEmpty(groupNumber)){
			groupNumberView.setText(groupNumber);
		}
		return view;
	}
}
