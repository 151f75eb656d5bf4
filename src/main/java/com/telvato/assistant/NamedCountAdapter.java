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
    public final View getView(int paramInt, View paramView, ViewGroup viewGroup) {
        NamedCountViewHolder holder = null;
        if (paramView == null) {
            holder = new NamedCountViewHolder();
            paramView = LayoutInflater.from(this.context).inflate(R.layout.item_namedcount, viewGroup, false);
            holder.imageView = ((ImageView) paramView.findViewById(R.id.head1));
            holder.nameView = ((TextView) paramView.findViewById(R.id.name));
            paramView.setTag(holder);
        } else {
            holder = (NamedCountViewHolder) paramView.getTag();
        }
        holder.imageView.setImageResource(getEntry(paramInt).getCount());
        holder.nameView.setText("" + getEntry(paramInt).getName());
        return paramView;
    }

    private NamedCount getEntry(int paramInt) {
        return (NamedCount) this.items.get(paramInt);
    }

}
