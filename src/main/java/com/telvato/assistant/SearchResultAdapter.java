/*
 * Shows each ContactInfo's name in a row_song_list row and forwards collect-button taps to an
 * OnSearchItemClickListener. setData swaps in the caller's list and redraws. The listener can be
 * set at any time, because the click handler reads the field only when tapped.
 */
package com.telvato.assistant;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.ui.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs found by a search; each row's collect button hands its song to the listener.
 */
public final class SearchResultAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Starts as an empty list, so getCount returns 0 before the first setData.
     */
    List<ContactInfo> items = new ArrayList<ContactInfo>();
    OnSearchItemClickListener listener;

    public SearchResultAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setData(List<ContactInfo> items) {
        // Keeps the caller's list itself, so later changes to it show only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.row_song_list, parent, false);
        }
        final ContactInfo contact = items.get(position);
        ((TextView) view.findViewById(R.id.tv_song_name)).setText(contact.getName());
        // A new handler is set on every bind, so a recycled row's button always reports the
        // contact now at its position.
        view.findViewById(R.id.tv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener are ignored.
                if (listener != null) listener.onClick(contact);
            }
        });
        return view;
    }
}
