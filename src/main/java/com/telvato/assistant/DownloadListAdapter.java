/*
 * Shows DownloadTask items as rows with a title and a number, and reports taps on the number to an
 * OnCollectionItemClickListener. getView binds each row through a DownloadViewHolder stored in the
 * row's tag. Each bind attaches a new DownloadItemClickListener that holds the row's task, so a
 * recycled row reports the task it currently shows.
 */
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
    /**
     * getTask casts each element to DownloadTask; a null list given to the constructor becomes an
     * empty one.
     */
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

    public final DownloadTask getTask(int position) {
        return (DownloadTask) this.items.get(position);
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared through this method.
     */
    public final void setListener(OnCollectionItemClickListener paramOnCollectionItemClickListener) {
        if (paramOnCollectionItemClickListener != null)
            this.listener = paramOnCollectionItemClickListener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getTask(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        DownloadViewHolder holder = null;
        if (convertView == null) {
            holder = new DownloadViewHolder();
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_toycollection, viewGroup, false);
            holder.titleView = ((TextView) convertView.findViewById(R.id.title));
            holder.numberView = ((TextView) convertView.findViewById(R.id.number));
            holder.container = ((RelativeLayout) convertView.findViewById(R.id.item_container));
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        DownloadTask downloadtask = getTask(position);
        holder.titleView.setText(downloadtask.listName);
        // The number comes from the position, not from the task: row 0 shows 10 and row 3 shows
        // 13.
        holder.numberView.setText("" + (10 + position));
        // Replaces the listener left by any earlier bind of this recycled view.
        holder.numberView.setOnClickListener(new DownloadItemClickListener(this,
                getTask(position)));
        return convertView;
    }
}
