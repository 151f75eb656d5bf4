/*
 * Adapts a list of device-name strings to rows of the item_familytoylist2 layout. Each bind writes
 * the name into the row, then hands the name and the row's views to UserInfoManager2 to load an
 * avatar, with deviceicon as the fallback, and a nickname. Rows are recycled through a
 * DeviceViewHolder kept in the row's tag, and both optional sub-layouts are hidden on every bind.
 */
package com.telvato.assistant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.WawaLog;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * getName casts every element to String. A null list given to the constructor is replaced by
     * an empty one, so getCount returns 0 instead of failing.
     */
    List items;
    /**
     * 列表数据初始化
     */
    public DeviceListAdapter(Context context, List items) {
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
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the name string itself; there is no separate model object.
        return getName(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        WawaLog.debug("FamilyToylistAdapter", "getView() " + position);
        DeviceViewHolder holder;
        String name = getName(position);
        // Only a freshly inflated row has its child views looked up; a recycled row brings its
        // holder back through the tag.
        if (convertView == null) {
            holder = new DeviceViewHolder();
            convertView = this.inflater.inflate(R.layout.item_familytoylist2, viewGroup, false);
            holder.imageView = ((ImageView) convertView.findViewById(R.id.header));
            holder.layoutOne = ((RelativeLayout) convertView.findViewById(R.id.rl));
            holder.layoutTwo = ((RelativeLayout) convertView.findViewById(R.id.rl_two));
            holder.subtitleView = ((TextView) convertView.findViewById(R.id.item_subtitle));
            holder.nameView = ((TextView) convertView.findViewById(R.id.deviceid));
            holder.statusView = ((TextView) convertView.findViewById(R.id.item_on_and_offline));
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // Hidden on every bind, recycled rows included, so no row keeps a sub-layout shown from an
        // earlier use.
        holder.layoutOne.setVisibility(View.GONE);//隐藏第一个布局
        holder.layoutTwo.setVisibility(View.GONE);
        UserInfoManager2.getInstance(this.context).loadHeadInto(name, holder.imageView, R.drawable.deviceicon);  //头像
        // The raw name is written first, and loadNickInto then gets the same name and text view.
        holder.nameView.setText(name);
        UserInfoManager2.getInstance(this.context).loadNickInto(name, holder.nameView);
        return convertView;
    }

    public final String getName(int position) {
        return (String) this.items.get(position);
    }
}
