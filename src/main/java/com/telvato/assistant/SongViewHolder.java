/*
 * Keeps a song row's container layout and title view together.
 */
package com.telvato.assistant;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class SongViewHolder {
    RelativeLayout container;
    TextView titleView;
}
