package com.telvato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvato.server.WawaLog;

final class AboutMoreItemClickListener implements AdapterView.OnItemClickListener {
	
	final AboutMoreActivity aboutActivity;
	
	AboutMoreItemClickListener(final AboutMoreActivity about) {
		aboutActivity = about;
	}


	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		
		WawaLog.debug("WebViewActivity", "onItemClick position"+position);
		Intent intent = new Intent(aboutActivity, BuildingActivity.class);
		aboutActivity.startActivity(intent);
	}
	
}
