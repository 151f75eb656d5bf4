/*
 * Shows a wifi-link step whose next button stays disabled for eight seconds on the first wifi
 * setup, while CountdownHandler2 counts down in a text view. The fragment and handler share
 * button, countdownText, countdown and resumed2. The handler touches the views only while resumed2
 * is 1, which onResume sets and onPause clears.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.config.AppConfig;

public final class CountdownFragment2 extends BaseFragment {
	
	View button;
	OnClickListener  clickListener;
	TextView countdownText;
	int countdown = 8;
	public CountdownFragment2(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onPause() {
		resumed2 = 0;
		super.onPause();
	}
	public CountdownFragment2(){
		
	}
	Handler handler = new CountdownHandler2(this);
	int resumed2 = 0;
	
	@Override
	public void onResume() {
		super.onResume();
		resumed2 = 1;
		// The first-time flag is cleared at the end of this branch, so every later resume takes
		// the else branch and enables the button at once.
		if(AppConfig.isFirstTimeWifiSetting()){
			button.setEnabled(false);
			// Removes a pending enable message from an earlier resume, so only this resume's 8000
			// ms timer is left.
			handler.removeMessages(1);
			countdown =8;
			handler.sendEmptyMessageDelayed(1,countdown*1000);
			
			// The message is handled at once, so 8 is shown immediately, then 7 a second later,
			// and so on.
			handler.sendEmptyMessage(2);
			countdownText.setVisibility(View.VISIBLE);
			AppConfig.clearFirstTimeWifiSetting();
		}else{
			button.setEnabled(true);
			countdownText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_wifilink_step3, container,false);
		button = view.findViewById(R.id.sound_config_next_bt);
		countdownText = (TextView)view.findViewById(R.id.countdown);
		button.setOnClickListener(clickListener);
		
		return view;
	}
}
