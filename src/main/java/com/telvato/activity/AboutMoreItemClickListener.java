/*
 * Handles taps on a list in AboutMoreActivity. Each row, whatever its position, logs the position
 * and opens BuildingActivity from the owning activity.
 */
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
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		WawaLog.debug("WebViewActivity", "onItemClick position"+position);
		// The position is only logged. Every row leads to the same screen, so adding per-row
		// targets means branching here.
		Intent intent = new Intent(aboutActivity, BuildingActivity.class);
		aboutActivity.startActivity(intent);
	}
	
}
