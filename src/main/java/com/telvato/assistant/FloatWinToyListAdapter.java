/*
 * Adapts a list of name strings to item_floatwintoylist rows. Each row shows an avatar and a
 * nickname that UserInfoManager2 loads for that name. Rows are recycled through a
 * FloatWinViewHolder kept in the tag. setItems can swap the whole list later and refresh the
 * attached views.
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
import com.telvato.biz.impl.UserInfoManager2;

import java.util.ArrayList;
import java.util.List;

public final class FloatWinToyListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Elements are read as String by getName; a null list given to the constructor becomes an
     * empty one.
     */
    List items;
    public FloatWinToyListAdapter(Context context, List items) {

        this.context = context;

        this.inflater = LayoutInflater.from(context);

        if (items != null) {

            this.items = items;

        } else {

            this.items = new ArrayList();

        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getName(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        com.telvato.server.WawaLog.debug("FloatWinToylistAdapter", "getView() " + position);
        FloatWinViewHolder holder;
        String name = getName(position);
        if (convertView == null) {
            holder = new FloatWinViewHolder();
            convertView = this.inflater.inflate(R.layout.item_floatwintoylist, viewGroup, false);
            holder.imageView = ((ImageView) convertView.findViewById(R.id.header));
            holder.subtitleView = ((TextView) convertView.findViewById(R.id.subtitle));

            holder.nameView = ((TextView) convertView.findViewById(R.id.deviceid));
            convertView.setTag(holder);
        } else {
            holder = (FloatWinViewHolder) convertView.getTag();
        }
        // The avatar falls back to deviceicon. The name is written as is, and the same text view
        // is then passed to loadNickInto.
        UserInfoManager2.getInstance(this.context).loadHeadInto(name, holder.imageView, R.drawable.deviceicon);
        holder.nameView.setText(name);

        UserInfoManager2.getInstance(context).loadNickInto(name, holder.nameView);
        return convertView;
    }
    /**
     * A null argument is ignored and leaves the current rows untouched. Otherwise the list
     * reference is replaced and notifyDataSetChanged makes attached views rebind.
     */
    public final void setItems(List items){
        if (items != null) {
            this.items = items;

            this.notifyDataSetChanged();
        }
    }

    public final String getName(int position) {
        return (String) this.items.get(position);
    }
}
