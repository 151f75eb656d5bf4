/*
 * Caches one device row's child views; kept in the row's tag for reuse.
 */
package com.telvato.assistant;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DeviceViewHolder {
    ImageView imageView;
    RelativeLayout layoutOne;
    RelativeLayout layoutTwo;
    TextView nameView;
    TextView statusView;
    TextView subtitleView;
}
