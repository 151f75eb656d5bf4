package com.telvato.ui;

import android.view.View;

import com.telvato.assistant.DeviceListAdapter;

/**
 * Public-field holder that ties a row's title, index and view to its adapter.
 */
public final class ListItem {
    public String title;
    public int index;

    public View view;

    public DeviceListAdapter adapter;
}
