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
    public final Object getItem(int paramInt) {
        return getName(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }


    @Override
    public final View getView(int paramInt, View paramView, ViewGroup viewGroup) {
        com.telvato.server.WawaLog.debug("FloatWinToylistAdapter", "getView() " + paramInt);
        FloatWinViewHolder holder;
        String name = getName(paramInt);
        if (paramView == null) {
            holder = new FloatWinViewHolder();
            paramView = this.inflater.inflate(R.layout.item_floatwintoylist, viewGroup, false);
            holder.imageView = ((ImageView) paramView.findViewById(R.id.header));
            holder.subtitleView = ((TextView) paramView.findViewById(R.id.subtitle));

            holder.nameView = ((TextView) paramView.findViewById(R.id.deviceid));
            paramView.setTag(holder);
        } else {
            holder = (FloatWinViewHolder) paramView.getTag();
        }
        UserInfoManager2.getInstance(this.context).loadHeadInto(name, holder.imageView, R.drawable.deviceicon);
        holder.nameView.setText(name);

        UserInfoManager2.getInstance(context).loadNickInto(name, holder.nameView);
        return paramView;
    }
    public final void setItems(List items){
        if (items != null) {
            this.items = items;

            this.notifyDataSetChanged();
        }
    }

    public final String getName(int paramInt) {
        return (String) this.items.get(paramInt);
    }
}
