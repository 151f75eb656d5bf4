/*
 * Shows Wi-Fi scan results in a ListView, one row per ScanResult with its SSID. Rows are recycled
 * through a WifiViewHolder kept in each row's tag, and setResults swaps the data and redraws.
 */
package com.telvato.assistant;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvato.R;

import java.util.ArrayList;
import java.util.List;

public final class WifiListAdapter extends BaseAdapter {
    Context context;

    List results;

    public WifiListAdapter(Context context, List results) {
        this.context = context;
        // A null list becomes an empty one, so getCount() returns 0.
        if (results == null) {
            this.results = new ArrayList();
        } else {
            this.results = results;
        }
    }

    public final ScanResult getResult(int position) {
        return (ScanResult) results.get(position);
    }

    public final void setResults(List results) {
        // Null empties the list the adapter currently holds, which may be one a caller passed in.
        // A non-null list replaces it by reference. Either way the view is redrawn.
        if (results == null) {
            this.results.clear();
        } else {
            this.results = results;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return results.size();
    }

    @Override
    public final Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WifiViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new WifiViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_ap, parent, false);
            viewHolder.ssidView = (TextView) convertView.findViewById(R.id.ssid_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WifiViewHolder) convertView.getTag();
        }

        // Appending "" makes a null SSID show as the text null.
        viewHolder.ssidView.setText(getResult(position).SSID + "");
        return convertView;
    }
}
