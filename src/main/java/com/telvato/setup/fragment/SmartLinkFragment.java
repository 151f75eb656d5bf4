/*
 * Collects the wifi SSID and password for the smart-link setup step. It gives the host those
 * values and the screen bounds of the input area. onCreateView fills the fields from saved
 * settings when saving is enabled, otherwise from the SsidProvider. Each accessor and setter
 * checks its view for null, so calls made before onCreateView return defaults or do nothing. All
 * buttons go to the one click listener passed to the constructor.
 */
package com.telvato.setup.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvato.R;
import com.telvato.activity.SsidProvider;
import com.telvato.config.AppConfig;
import com.telvato.server.WawaLog;

public final class SmartLinkFragment extends BaseFragment {
	
	 EditText ssid;
	 EditText password;
	 
	 SsidProvider host;
	 View root;
	 LinearLayout anchor;
	 LinearLayout linkLayout;
	 CheckBox rememberBox;
	 View secondaryView;
	 OnClickListener  clickListener;
	 View tipView;
	 
	 public SmartLinkFragment(){
		 
	 }
	 
	 public final void setSsid(String ssid) {
		 if(this.ssid != null){
			 // Joining a null argument with a string gives the text null.
			 this.ssid.setText(ssid+"");
		 }
	 }
	 
	 public final void setRememberBox(boolean b){
		 if(rememberBox != null){
			 rememberBox.setChecked(b);
		 }
	 }
	 
	 /**
	  * Returns the screen x, y, width and height of the SSID/password layout, or four zeros before
	  * the view exists. For example, a 600 by 200 layout at screen position (40, 300) gives {40,
	  * 300, 600, 200}.
	  */
	 public final int[] getAnchor(){
		 int[] bounds = new int[]{0 , 0, 0, 0};
		 if(anchor != null){
			 int loc[] = new int[2];
			 anchor.getLocationOnScreen(loc);
			 bounds[0]=loc[0];
			 bounds[1]=loc[1];
			 bounds[2]=anchor.getWidth();
			 bounds[3]=anchor.getHeight();
		 }
		 return bounds;
	 }
	 
	 public final String getSsid(){
		 // Leading and trailing spaces are trimmed, so a value entered with surrounding spaces
		 // comes back without them.
		 return ssid != null? ssid.getText().toString().trim(): "";
	 }
	 
	 public final String getPassword(){
		 return password != null? password.getText().toString().trim(): "";
	 }
	 

	public SmartLinkFragment(OnClickListener clickListener, SsidProvider provider) {
		this.clickListener = clickListener;
		this.host = provider;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		WawaLog.debug("wgg", "smartlink onCreateView");
		root=inflater.inflate(R.layout.fragment_wifilink, container,false);
		View ssidEntry = root.findViewById(R.id.ssid_entry);
		ssidEntry.setOnClickListener(clickListener);
		
		ssid = (EditText)root.findViewById(R.id.wifilink_ssid);
		password = (EditText)root.findViewById(R.id.wifilink_password);
        
		// Saved credentials take priority over the provider's SSID. An empty saved value leaves
		// its field blank. The provider is used only when saving is off and a provider was given.
		if(AppConfig.isSaveWifiInfo()){//要保存wifi信息
        	String ssidStr = AppConfig.getWifiSsid();
        	String passwordStr = AppConfig.getWifiPassword();
        	if(!TextUtils.isEmpty(ssidStr)){
        		ssid.setText(ssidStr);
        	}
        	if(!TextUtils.isEmpty(passwordStr)){
        		password.setText(passwordStr);
        	}
        }else if(host != null){
        	String ssidStr = host.getSsid();
        	ssid.setText(ssidStr);
        }
		anchor = (LinearLayout)root.findViewById(R.id.wifilink_ssid_password_layout);
		secondaryView = root.findViewById(R.id.ap_wifi_next_bt);
		
		linkLayout = (LinearLayout)root.findViewById(R.id.smartlink_config_next_bt);
		linkLayout.setOnClickListener(clickListener);
		
		rememberBox = (CheckBox)root.findViewById(R.id.wifilink_remember_box);
		// The remember box starts in the same state as the saved setting.
		rememberBox.setChecked(AppConfig.isSaveWifiInfo());
		tipView = root.findViewById(R.id.remember_psd_btn);
		// The secondary button and the tip view get the listener only when it is non-null, unlike
		// the SSID entry and link layout above.
		if(clickListener != null){
			secondaryView.setOnClickListener(clickListener);
		}
		if(clickListener != null){
			tipView.setOnClickListener(clickListener);
		}
		return root;
	}
}
