/*
 * Caches the SSID text view of one Wi-Fi row in the row's tag.
 */
package com.telvato.assistant;

import android.widget.TextView;

final class WifiViewHolder {
    TextView ssidView;
}
