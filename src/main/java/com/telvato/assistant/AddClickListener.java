package com.telvato.assistant;

import android.view.View;

import com.telvato.ui.ItemHolder;

/**
 * Calls the footer item's onExitClick. item.listener must be set before a click arrives.
 */
final class AddClickListener implements View.OnClickListener {

    final RecyclerAdapter adapter;

    private final ItemHolder item;

    AddClickListener(RecyclerAdapter adapter, ItemHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.listener.onExitClick();
    }
}
