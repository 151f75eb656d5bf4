/*
 * Listens to switches on BabySiriActivity. When the user presses the smart-voice switch, the
 * setting is reset, the switch is forced back off and a "not yet open" tip shows for 1.5 seconds.
 */
package com.telvato.activity;

import android.widget.CompoundButton;

import com.telvato.R;
import com.telvato.config.AppConfig;

final class BabySiriCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final BabySiriActivity babySiriActivity;
	
	BabySiriCheckedListener(BabySiriActivity siriActivity) {
		babySiriActivity = siriActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignores changes not made by a press, such as the setChecked(false) below, which would
		// otherwise re-enter this method.
		if (buttonView.isPressed() == false) {
			return ;
		}
		
		switch (buttonView.getId()) {
		case R.id.tgl_smart_voice :
			AppConfig.resetSmartBabykiss();
				
			buttonView.setChecked(false);
			babySiriActivity.tipDialog.show("暂未开放");
			babySiriActivity.tipDialog.delayDismiss(1500L);
				
			break ;
		default:
			break;
		}
	}
	
}
