/*
 * Holds one cell's icon and label views for reuse.
 */
package com.telvato.assistant;

import android.widget.ImageView;
import android.widget.TextView;

final class NamedCountViewHolder {
    ImageView imageView;
    TextView nameView;
}
