package com.telvato.assistant;

import android.view.View;

import com.telvato.ui.ItemHolder;

/**
 * Calls the footer item's onChangeOwnerClick. item.listener must be set before a click arrives.
 */
final class MoreClickListener implements View.OnClickListener {

    final RecyclerAdapter adapter;

    private final ItemHolder item;

    MoreClickListener(RecyclerAdapter adapter, ItemHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.listener.onChangeOwnerClick();
    }
}
