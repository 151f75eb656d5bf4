/*
 * Screen with a single toggle for the smart voice feature. The switch starts from AppConfig's
 * stored state, and changes go to a BabySiriCheckedListener that holds this activity.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.config.AppConfig;
import com.telvato.widget.TimedDialog;

/**
 * 宝贝Siri（智能语音）开关
 */
public class BabySiriActivity extends BaseActivity {

	TimedDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_siri);
		tipDialog = new TimedDialog(this);
		CompoundButton smartVoice = (CompoundButton) findViewById(R.id.tgl_smart_voice);
		// setChecked runs before the listener is attached, so showing the stored state is not
		// reported as a change.
		smartVoice.setChecked(AppConfig.isSmartBabykissActive());
		smartVoice.setOnCheckedChangeListener(new BabySiriCheckedListener(this));
	}
}
