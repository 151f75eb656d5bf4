/*
 * Shows NamedCount entries as icon-and-label cells from item_namedcount. Each bind reads the
 * entry's icon resource and name, and cells are recycled through a NamedCountViewHolder kept in
 * the tag.
 */
package com.telvato.assistant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.ui.NamedCount;

import java.util.List;

public final class NamedCountAdapter extends BaseAdapter {
    Context context;
    List items;

    public NamedCountAdapter(Context context, List items) {
        // The list is kept exactly as given, with no null check, so getCount needs a non-null
        // list.
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        NamedCountViewHolder holder = null;
        if (convertView == null) {
            holder = new NamedCountViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_namedcount, viewGroup, false);
            holder.imageView = ((ImageView) convertView.findViewById(R.id.head1));
            holder.nameView = ((TextView) convertView.findViewById(R.id.name));
            convertView.setTag(holder);
        } else {
            holder = (NamedCountViewHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(getEntry(position).getIconResId());
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // failing.
        holder.nameView.setText("" + getEntry(position).getName());
        return convertView;
    }

    /**
     * Casts to NamedCount; an element of another type fails here with ClassCastException.
     */
    private NamedCount getEntry(int position) {
        return (NamedCount) this.items.get(position);
    }

}
