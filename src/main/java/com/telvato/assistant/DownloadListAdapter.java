package com.telvato.assistant;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.ui.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public final class DownloadListAdapter extends BaseAdapter {
    Context context;
    OnCollectionItemClickListener listener;
    List items;

    /**
     * 列表数据初始化
     */
    public DownloadListAdapter(Activity context, List items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
        this.context = context;
    }

    public final DownloadTask getTask(int paramInt) {
        return (DownloadTask) this.items.get(paramInt);
    }

    public final void setListener(OnCollectionItemClickListener paramOnCollectionItemClickListener) {
        if (paramOnCollectionItemClickListener != null)
            this.listener = paramOnCollectionItemClickListener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return getTask(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup viewGroup) {
        DownloadViewHolder holder = null;
        if (paramView == null) {
            holder = new DownloadViewHolder();
            paramView = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_toycollection, viewGroup, false);
            holder.titleView = ((TextView) paramView.findViewById(R.id.title));
            holder.numberView = ((TextView) paramView.findViewById(R.id.number));
            holder.container = ((RelativeLayout) paramView.findViewById(R.id.item_container));
            paramView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) paramView.getTag();
        }
        DownloadTask downloadtask = getTask(paramInt);
        holder.titleView.setText(downloadtask.url);
        holder.numberView.setText("" + (10 + paramInt));
        holder.numberView.setOnClickListener(new DownloadItemClickListener(this,
                getTask(paramInt)));
        return paramView;
    }
}
