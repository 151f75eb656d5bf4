/*
 * Lists toy ids in item_toy_select rows, with nickname, head image and a checkbox. A row is ticked
 * when its id is in the chosen list. Both lists belong to the caller and are read on every bind,
 * so a caller that changes them needs only a redraw.
 */
package com.telvato.assistant;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.biz.impl.UserInfoManager2;

import java.util.List;

/**
 * The group's toys, each ticked when it is among the chosen ones.
 */
public final class ToySelectAdapter extends BaseAdapter {
    Activity activity;
    List toys;
    /**
     * Tested with contains on each bind; the adapter never adds or removes ids itself.
     */
    List chosen;

    public ToySelectAdapter(Activity activity, List toys, List chosen) {
        this.activity = activity;
        this.toys = toys;
        this.chosen = chosen;
    }

    public final String getToyId(int position) {
        return (String) toys.get(position);
    }

    @Override
    public final int getCount() {
        return toys.size();
    }

    @Override
    public final Object getItem(int position) {
        return getToyId(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_toy_select, parent, false);
        }
        String toyId = getToyId(position);
        TextView name = (TextView) view.findViewById(R.id.deviceid);
        // The id is written first so the row never keeps the previous toy's text; loadNickInto
        // then sets the nickname.
        name.setText(toyId);
        UserInfoManager2.getInstance(activity).loadNickInto(toyId, name);
        // deviceicon is passed as the head image to use by default.
        UserInfoManager2.getInstance(activity).loadHeadInto(toyId, (ImageView) view.findViewById(R.id.header), R.drawable.deviceicon);
        ((CheckBox) view.findViewById(R.id.cb_toy)).setChecked(chosen.contains(toyId));
        return view;
    }
}
