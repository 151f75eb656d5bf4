/*
 * Callback that hands one Wi-Fi ScanResult to a listener.
 */
package com.telvato.activity;

import android.net.wifi.ScanResult;

public interface ScanResultCallback {
	void onScanResult(ScanResult scanResult);
}
