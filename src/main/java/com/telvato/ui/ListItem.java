package com.telvato.ui;

import android.view.View;

import com.telvato.assistant.DeviceListAdapter;

/**
 * Public-field holder that ties a row's title, layout id and view to its adapter.
 */
public final class ListItem {
    public String title;
    public int layoutId;

    public View view;

    public DeviceListAdapter adapter;
}
