/*
 * Caches one floating-window row's views; kept in the row's tag.
 */
package com.telvato.assistant;

import android.widget.ImageView;
import android.widget.TextView;

public final class FloatWinViewHolder {
    ImageView imageView;
    TextView nameView;
    TextView subtitleView;

}
