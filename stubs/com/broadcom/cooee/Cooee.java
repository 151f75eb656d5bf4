// Stand-in for the Broadcom Cooee Wi-Fi pairing library: the broadcast belongs to the device, so nothing is sent.
package com.broadcom.cooee;

public class Cooee {
    public static void SetPacketInterval(int interval) {
    }

    public static void send(String ssid, String password, int uid, String key) {
    }
}
