/*
 * Provisions a device through its own Wi-Fi access point. It holds the credentials to hand over,
 * moves the phone onto the device AP and back again, and controls the sender thread. start()
 * registers WifiStateReceiver and schedules WifiScanTask; the receiver sets wifiConnected,
 * startSend launches ConfigSendRunnable, and stopSend tears it all down. sending, wifiConnected,
 * pendingReconnect and receiverRegistered are static, so every instance, the receiver and the
 * runnable share a single copy. hotspotConfig remembers the network the phone was on, for use by
 * restoreWifi and by the sender's restore step.
 */
package com.telvato.biz.impl;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.telvato.server.WawaLog;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class SoftApConnManager
{
	static String apSsid = "itoybaby_ap";
	static String apPassword = "00162410";
	WifiManager wifiManager;
	Context context;
	/**
	 * The saved network matching the connection that was active when start() ran;
	 * findConfiguredNetwork assigns it.
	 */
	WifiConfiguration hotspotConfig;
	/**
	 * Its networkId is disabled on restore, so it must be set before restoreWifi or the sender's
	 * restore step runs.
	 */
	WifiConfiguration savedConfig;
	WifiScanTask retryTimer;
	WifiStateReceiver wifiStateReceiver;
	SoftApConfig softApConfig;
	static int retryCount = 0;
	private WifiInfo currentInfo;
	/**
	 * Volatile because the sender thread reads it without a lock while stopSend writes it.
	 */
	static volatile boolean sending = false;
	static boolean wifiConnected = false;
	static boolean pendingReconnect = false;
	static String multicastAddress = "224.0.2.255";
	/**
	 * Default target for ConfigSendRunnable, which the softap.gateway system property can
	 * override.
	 */
	static String gatewayAddress = "192.168.1.1";
	static int port = 45555;
	// 1 while wifiStateReceiver is registered
	static int receiverRegistered = 0;

	/**
	 * Only stores the settings; nothing is registered or scheduled until start().
	 */
	public SoftApConnManager(Context context, String ssid, String password, int uid, int security) {
		this.context = context;
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		this.softApConfig = new SoftApConfig();
		softApConfig.ssid = ssid;
		softApConfig.pwd = password;
		softApConfig.uid = uid;
		softApConfig.security = security;
	}

	/**
	 * Watches the phone's Wi-Fi state and polls the scan results every 3 s for the device AP; the
	 * poll joins it and starts sending.
	 */
	public final void start() {
		// Captured before any network switch, so that findConfiguredNetwork can recognise the
		// phone's original network later.
		this.currentInfo = this.wifiManager.getConnectionInfo();
		this.wifiStateReceiver = new WifiStateReceiver();
		this.wifiStateReceiver.manager = this;
		this.context.registerReceiver(this.wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		receiverRegistered = 1;
		pendingReconnect = true;
		this.retryTimer = new WifiScanTask();
		this.retryTimer.connManager = this;
		// The daemon timer does not keep the process alive; the task runs at once and then every
		// 3000 ms until stopSend cancels it.
		new Timer(true).schedule(this.retryTimer, 0L, 3000L);
	}

	// Builds a configuration for the given network, removing any saved entry with the same SSID.
	// type: 0 = open, 1 = WEP, 2 or 3 = WPA pre-shared key
	static WifiConfiguration createWifiConfig(SoftApConnManager manager, String ssid, String password, int type) {
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		config.SSID = "\"" + ssid + "\"";
		// The lookup also records hotspotConfig as a side effect. Removing the matching entry
		// keeps two saved entries from sharing one SSID. Example for type 2: ssid "net" and
		// password "abc12345" become SSID "\"net\"" and preSharedKey "\"abc12345\"". Any other
		// type value leaves only the SSID set.
		WifiConfiguration existing = manager.findConfiguredNetwork(ssid);
		if (existing != null) {
			manager.wifiManager.removeNetwork(existing.networkId);
		}
		if (type == 0) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type == 1) {
			config.hiddenSSID = true;
			config.wepKeys[0] = "\"" + password + "\"";
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		} else if (type == 2 || type == 3) {
			config.preSharedKey = "\"" + password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.status = WifiConfiguration.Status.ENABLED;
		}
		return config;
	}

	/**
	 * Compares raw and quoted SSIDs because saved and live SSIDs may carry quotes. Returns the
	 * first saved entry matching ssid, or null when there is none or the list is null. Entries
	 * after that match are not checked against the current connection, so hotspotConfig stays
	 * unset when the original network comes later in the list.
	 */
	final WifiConfiguration findConfiguredNetwork(String ssid) {
		List savedNetworks = this.wifiManager.getConfiguredNetworks();
		if (savedNetworks != null) {
			for (Iterator iterator = savedNetworks.iterator(); iterator.hasNext(); ) {
				WifiConfiguration savedConfig = (WifiConfiguration)iterator.next();

				if ((this.currentInfo != null) && 
						((savedConfig.SSID.equals(this.currentInfo.getSSID())) || (savedConfig.SSID.equals("\"" + this.currentInfo.getSSID() + "\"")))) {
					Log.d("SoftAPConManager", "记录原来已连接的热点：" + savedConfig.SSID);
					this.hotspotConfig = savedConfig;
				}

				if (!savedConfig.SSID.equals("\"" + ssid + "\"")) {
					if (savedConfig.SSID.equals(ssid))
					{
						Log.d("SoftAPConManager", "找到 了:" + savedConfig.SSID);
						return savedConfig;
					}
				}
				else {
					Log.d("SoftAPConManager", "找到 了:" + savedConfig.SSID);

					return savedConfig;
				}
			}
		}
		return null;
	}

	/**
	 * The class-level lock makes the check-and-set atomic, so concurrent calls start one thread;
	 * after stopSend clears the flag, that thread exits only at its next loop check, up to 3 s
	 * later.
	 */
	static synchronized void startSend(SoftApConnManager manager) {
		WawaLog.debug("SoftAPConManager", "startSend..." + sending);
		if (!sending) {
			sending = true;
			new Thread(new ConfigSendRunnable(manager)).start();
		}
	}

	/**
	 * Passing false to enableNetwork leaves other networks enabled; the restore is skipped when
	 * the remembered network is the device AP itself.
	 */
	static void restoreWifi(SoftApConnManager manager) {
		WawaLog.debug("SoftAPConManager", "恢复原来的wifi连接：");
		if ((manager.hotspotConfig != null) && (!manager.hotspotConfig.SSID.equals("\"" + apSsid + "\"")) && (!manager.hotspotConfig.SSID.equals(apSsid)))
		{
			manager.wifiManager.disableNetwork(manager.savedConfig.networkId);
			boolean isConnect = manager.wifiManager.enableNetwork(manager.hotspotConfig.networkId, false);
			WawaLog.debug("SoftAPConManager", "恢复原来的wifi连接：" + manager.hotspotConfig.SSID + " : " + isConnect);
		}
	}

	/**
	 * Clears the flags first, so the sender loop and the receiver stop acting, then cancels the
	 * scan task and unregisters the receiver.
	 */
	public final void stopSend() {
		WawaLog.debug("SoftAPConManager", "stopSend...");
		sending = false;
		pendingReconnect = false;
		wifiConnected = false;

		if (this.retryTimer != null) {
			this.retryTimer.cancel();
			this.retryTimer = null;
		}
		if (receiverRegistered == 1)
			try {
				this.context.unregisterReceiver(this.wifiStateReceiver);
				receiverRegistered = 0;
			}
		catch (IllegalArgumentException e)
			{
				String msg = e.getMessage();
				// An IllegalArgumentException saying the receiver was not registered counts as
				// already unregistered; any other message is rethrown.
				if (msg.contains("Receiver not registered"))
					receiverRegistered = 0;
				else
					throw e;
			}
	}
}
