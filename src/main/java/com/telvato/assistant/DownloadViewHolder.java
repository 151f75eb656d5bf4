/*
 * Holds one download row's child views for reuse through the tag.
 */
package com.telvato.assistant;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class DownloadViewHolder {
    RelativeLayout container;
    TextView numberView;
    TextView titleView;
}
