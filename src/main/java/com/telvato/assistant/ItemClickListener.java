/*
 * Forwards a contact-row click to the adapter's current OnItemClickListener, with the adapter
 * position captured at bind time. Clicks are dropped while no listener is set.
 */
package com.telvato.assistant;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final RecyclerAdapter adapter;

    private final int position;

    ItemClickListener(RecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v, position);
        }
    }
}
