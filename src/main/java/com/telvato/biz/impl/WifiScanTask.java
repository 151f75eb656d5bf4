/*
 * Periodic TimerTask that searches the scan results for the access point named by
 * SoftApConnManager.apSsid and joins it. SSIDs are matched either bare or wrapped in quotes. On a
 * match it reuses a saved WifiConfiguration, or creates and saves one, then enables that network
 * and calls startSend. It then clears pendingReconnect and cancels itself. Until a match with a
 * network id other than -1 is found, each run returns and the timer tries again.
 */
package com.telvato.biz.impl;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.telvato.server.WawaLog;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

final class WifiScanTask extends TimerTask {

    SoftApConnManager connManager;

    @Override
    public final void run() {
        WawaLog.debug("SoftAPConManager", "轮询查找周围wifi");
        // startScan only requests a scan; getScanResults returns the last finished scan, so a
        // newly visible access point may only match on a later run.
        connManager.wifiManager.startScan();
        List<ScanResult> scanResults = connManager.wifiManager.getScanResults();// 得到扫描结果
        Iterator<ScanResult> iterator = scanResults.iterator();
        while (iterator.hasNext()) {
            ScanResult scanResult = iterator.next(); // 取出一项扫描结果
            if (scanResult.SSID.equals("\"" + SoftApConnManager.apSsid + "\"")
                    || scanResult.SSID.equals(SoftApConnManager.apSsid)) {

                // 结果是我们要找的玩具热点
                // 已存在wifi配置列表中查找目标wifi
                List<WifiConfiguration> wifiConfigs = connManager.wifiManager.getConfiguredNetworks();
                // The loop stops at the first saved configuration whose SSID matches, which is
                // stored on the manager.
                Iterator<WifiConfiguration> itr = wifiConfigs.iterator();
                while (itr.hasNext()) {
                    WifiConfiguration wifiConfig = itr.next(); // 取出一项已保存的配置
                    WawaLog.debug("SoftAPConManager", "查看本地保存的wifi信息:" + wifiConfig.SSID);
                    if (wifiConfig.SSID.equals("\"" + SoftApConnManager.apSsid + "\"")
                            || wifiConfig.SSID.equals(SoftApConnManager.apSsid)) {

                        connManager.savedConfig = wifiConfig;
                        WawaLog.debug("SoftAPConManager", "本地wifi列表中找到了玩具热点:" + wifiConfig.SSID);
                        break;
                    }
                }

                // savedConfig lives on the manager and is never reset here, so a configuration
                // found or created on an earlier run is reused rather than added again.
                if (connManager.savedConfig == null) {
                    // 该热点尚未保存设备配置信息
                    WawaLog.debug("SoftAPConManager", "本地wifi列表中没有玩具热点...");
                    // 玩具wifi配置信息数据填充
                    connManager.savedConfig = SoftApConnManager.createWifiConfig(connManager, SoftApConnManager.apSsid, SoftApConnManager.apPassword,
                            3);
                    connManager.wifiManager.addNetwork(connManager.savedConfig);
                    connManager.wifiManager.saveConfiguration();
                    // 玩具wifi配置信息被添加进本地的wifi列表
                }

                // A network id of -1 means the configuration has no id; the task then keeps
                // checking the remaining results and later runs.
                if (connManager.savedConfig.networkId != -1) {
                    // 热点已经被保存在设备的wifi列表中
                    // 连接玩具wifi热点
                    boolean enableResult = connManager.wifiManager.enableNetwork(connManager.savedConfig.networkId, true);
                    WawaLog.debug("SoftAPConManager", "连接  " + SoftApConnManager.apSsid + "  " + enableResult);

                    SoftApConnManager.startSend(connManager);

                    SoftApConnManager.pendingReconnect = false;
                    // cancel stops later runs of this task; return skips the remaining scan
                    // results.
                    this.cancel();
                    return;
                }
            }
        }
    }
}
