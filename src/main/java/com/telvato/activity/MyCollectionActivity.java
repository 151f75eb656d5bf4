/*
 * Favourites screen that lists CollectionManager's recent song lists with a delete callback and
 * has tap targets for the full list and search. It keeps at most one MediaPlayer. play releases
 * any previous player before preparing a new one asynchronously. onPlayEnd, called on a failed
 * data source and in onDestroy, releases the player and clears the field.
 */
package com.telvato.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.DownloadListAdapter;
import com.telvato.biz.impl.CollectionManager;

import java.io.IOException;

/**
 * 我的收藏: the favourites entry, the search entry and the user's song lists.
 */
public class MyCollectionActivity extends BaseActivity {
	DownloadListAdapter adapter;
	MediaPlayer mediaPlayer;
	Handler handler = new MyCollectionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection);
		((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
		MyCollectionClickListener clickListener = new MyCollectionClickListener(this);
		findViewById(R.id.rlyt_list).setOnClickListener(clickListener);
		findViewById(R.id.llyt_search).setOnClickListener(clickListener);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		adapter = new DownloadListAdapter(this, CollectionManager.getInstance().getRecentItems());
		adapter.setListener(new MyCollectionDeleteCallback(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyCollectionItemClickListener(this));
	}

	/** Deletes the song list with this id. */
	final void handleItemClick(long listId) {
		// The list is changed in CollectionManager first, and notifyDataSetChanged then redraws
		// the adapter.
		CollectionManager.getInstance().removeRecentItem(listId);
		adapter.notifyDataSetChanged();
	}

	final void play(String url) {
		// Releasing the old player first stops two songs from playing at once and frees its native
		// resources.
		onPlayEnd();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MyCollectionPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new MyCollectionCompletionListener(this));
		mediaPlayer.setOnErrorListener(new MyCollectionErrorListener(this));
		try {
			mediaPlayer.setDataSource(url);
			// prepareAsync returns at once; the prepared, completion and error listeners set above
			// receive what happens next.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// If the data source cannot be set, the new player is released straight away.
			onPlayEnd();
		}
	}

	/**
	 * Can be called repeatedly; after the first call the field is null and the call does nothing.
	 */
	final void onPlayEnd() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		onPlayEnd();
		super.onDestroy();
	}
}
