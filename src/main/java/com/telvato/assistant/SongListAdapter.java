/*
 * Lists song strings as item_songlist rows and reports row taps to an OnStringActionListener.
 * getView does not set the title text itself; it passes the song string and the title view to
 * SongsInfoManager. Each bind attaches a new SongItemClickListener holding that row's song.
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
import com.telvato.biz.impl.SongsInfoManager;

import java.util.ArrayList;
import java.util.List;

public final class SongListAdapter extends BaseAdapter {
    Context context;
    OnStringActionListener listener;
    List items;

    /**
     * 列表数据初始化
     */
    public SongListAdapter(Activity context, List items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
        this.context = context;
    }

    private String getSong(int position) {
        return (String) this.items.get(position);
    }

    /**
     * A null argument is ignored, so a listener once set stays in place.
     */
    public final void setListener(OnStringActionListener paramOnStringActionListener) {
        if (paramOnStringActionListener != null)
            this.listener = paramOnStringActionListener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getSong(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        SongViewHolder holder = null;
        if (convertView == null) {
            holder = new SongViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_songlist, viewGroup, false);
            holder.titleView = ((TextView) convertView.findViewById(R.id.name));
            holder.container = ((RelativeLayout) convertView.findViewById(R.id.item_container));
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }
        // SongsInfoManager fills the title view for this song string, with null as the third
        // argument.
        SongsInfoManager.getInstance().get(getSong(position), holder.titleView, null);
        // The whole row container takes the tap. The listener is replaced on every bind, so a
        // recycled row reports the song it now shows.
        holder.container.setOnClickListener(new SongItemClickListener(this,
                getSong(position)));
        return convertView;
    }
}
