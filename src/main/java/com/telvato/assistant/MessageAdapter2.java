/*
 * Backs ToyPlayHistoryActivity's list of song ids. Each row shows the song's title and cover,
 * looked up through SongsInfoManager, and highlights the song held in playingSong. The push button
 * wraps the song in a one-item PlaylistMessage that uses AppConfig's current play mode, and hands
 * its JSON to the OnStringActionListener given to setItemClickCallback. The more button goes to
 * ToyPlayHistoryActivity.showMoreMenu. The id list is the caller's own object, read afresh on
 * every getCount and getView.
 */
package com.telvato.assistant;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.activity.ToyPlayHistoryActivity;
import com.telvato.biz.impl.SongsInfoManager;
import com.telvato.config.AppConfig;
import com.telvato.setup.model.PlaylistMessage;
import com.telvato.ui.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs a toy played, newest first: cover, title, push to the toy and the "more" menu.
 */
public final class MessageAdapter2 extends BaseAdapter {
    ToyPlayHistoryActivity activity;
    /**
     * Song id strings; getSongId casts each element to String.
     */
    List songIds;
    OnStringActionListener callback;
    /**
     * Id of the row drawn as selected; null selects no row.
     */
    String playingSong;

    public MessageAdapter2(ToyPlayHistoryActivity activity, List songIds) {
        this.activity = activity;
        this.songIds = songIds;
    }

    public final void setItemClickCallback(OnStringActionListener callback) {
        this.callback = callback;
    }

    public final String getPlayingSong() {
        return playingSong;
    }

    /**
     * Redraws at once so the highlight moves.
     */
    public final void setPlayingSong(String songId) {
        playingSong = songId;
        notifyDataSetChanged();
    }

    /**
     * Only stores the id; the highlight changes on the next redraw.
     */
    public final void setId(String songId) {
        playingSong = songId;
    }

    public final String getSongId(int position) {
        return (String) songIds.get(position);
    }

    @Override
    public final int getCount() {
        return songIds.size();
    }

    @Override
    public final Object getItem(int position) {
        return getSongId(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_play_history, parent, false);
        }
        final String songId = getSongId(position);
        TextView title = (TextView) view.findViewById(R.id.tv_song_name);
        ImageView cover = (ImageView) view.findViewById(R.id.iv_song_cover);
        // Clears the text a recycled row carries before get(songId, title, null) fills it for this
        // song.
        title.setText("");
        SongsInfoManager.getInstance().get(songId, title, null);
        // Compares by equals on songId, so a null playingSong selects nothing.
        title.setSelected(songId.equals(playingSong));
        final UserProfile profile = SongsInfoManager.getInstance().getSongsinfoById(songId);
        // A null or empty cover URL shows ttpod_music directly; otherwise Volley shows the same
        // drawable while loading and on error.
        if (!TextUtils.isEmpty(profile.getCoverUrl())) {
            DemoApplication.getInstance().mImageLoader.get(profile.getCoverUrl(),
                    ImageLoader.getImageListener(cover, R.drawable.ttpod_music, R.drawable.ttpod_music));
        } else {
            cover.setImageResource(R.drawable.ttpod_music);
        }
        view.findViewById(R.id.iv_song_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toy plays a one-item playlist: mediaId@type@url@.
                PlaylistMessage message = new PlaylistMessage();
                ArrayList<String> items = new ArrayList<String>();
                // For song 709 with URL u the single item is "709@playlist@u@".
                items.add(songId + "@playlist@" + profile.getUrl() + "@");
                message.setItems(items);
                message.setCurrent(0);
                message.setMode(AppConfig.getMusicPlayMode());
                // setItemClickCallback must have been called before a push tap, because the
                // callback is called without a check.
                callback.onClick(message.toJson());
            }
        });
        view.findViewById(R.id.iv_song_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToyPlayHistoryActivity.showMoreMenu(activity, songId);
            }
        });
        return view;
    }
}
