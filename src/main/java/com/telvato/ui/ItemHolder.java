/*
 * Pairs a row's layout id and view with the ControlListener for its controls, all as public
 * fields.
 */
package com.telvato.ui;

import android.view.View;

public final class ItemHolder {
    public int layoutId;
    public View view;
    public ControlListener listener;

    public ItemHolder() {
    }
}
