/*
 * Runs a background loop that sends the SoftApConfig JSON over TCP to the device once the phone is
 * on the device access point. When the phone later leaves that network, it restores the network
 * the phone was on before. The loop runs while the static sending flag is true and polls every 3
 * s. It reads wifiConnected, which WifiStateReceiver maintains, and uses connIsOpen to record that
 * a send happened and a restore is still due.
 */
package com.telvato.biz.impl;

import com.telvato.server.WawaLog;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

final class ConfigSendRunnable
	implements Runnable
{
	final SoftApConnManager manager;

	ConfigSendRunnable(SoftApConnManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		String json = manager.softApConfig.toJson();
		// A failed Socket is closed and replaced until the JSON is sent. After that, later connect
		// calls on the closed socket throw and are logged, so the JSON is written at most once per run.
		Socket client = new Socket();
		// The system property softap.gateway, when set, overrides gatewayAddress; the port is
		// always SoftApConnManager.port.
		InetSocketAddress remoteAddr = new InetSocketAddress(System.getProperty("softap.gateway", SoftApConnManager.gatewayAddress), SoftApConnManager.port);
		boolean connIsOpen = false;
		boolean sent = false;
		while (SoftApConnManager.sending) {
			WawaLog.debug("SoftAPConManager", "--------预备--------");
			if (SoftApConnManager.wifiConnected) {
				try {
					// A timeout of 0 waits without limit, so a connect that stalls holds up the
					// whole loop.
					client.connect(remoteAddr, 0);

					WawaLog.debug("SoftAPConManager", "-------socket连接成功--------");
					BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(client.getOutputStream(), "utf-8"));

					PrintWriter pw = new PrintWriter(bw, true);
					pw.write(json);
					WawaLog.debug("SoftAPConManager", "----发送数据--" + manager.softApConfig.ssid);
					pw.flush();
					// Set only after the JSON has been written and flushed, so the restore branch
					// runs only after a send.
					connIsOpen = true;
					sent = true;
					pw.close();
					client.close();
				}
				catch (UnknownHostException e) {
					WawaLog.debug("SoftAPConManager", "-------socket连接失败--------");
					e.printStackTrace();
				} catch (Exception e) {
					WawaLog.debug("SoftAPConManager", "-------socket  Exception--------");
					e.printStackTrace();
				}
				if (!sent) {
					try {
						client.close();
					} catch (IOException ignored) {
					}
					client = new Socket();
				}
			}
			else if (connIsOpen) {
				WawaLog.debug("SoftAPConManager", "恢复原来的wifi连接：");
				// Skips the restore when the remembered network is the device AP itself, in raw or
				// quoted form; clearing connIsOpen afterwards limits it to one restore per send.
				if ((manager.hotspotConfig != null) && (!manager.hotspotConfig.SSID.equals("\"" + SoftApConnManager.apSsid + "\"")) && (!manager.hotspotConfig.SSID.equals(SoftApConnManager.apSsid)))
				{
					manager.wifiManager.disableNetwork(manager.savedConfig.networkId);

					boolean isConnect = manager.wifiManager.enableNetwork(manager.hotspotConfig.networkId, false);
					WawaLog.debug("SoftAPConManager", "恢复原来的wifi连接：" + manager.hotspotConfig.SSID + " : " + isConnect);
				}
				connIsOpen = false;
			}
			try
			{
				// An interrupt is only logged; the loop ends only when sending becomes false.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
