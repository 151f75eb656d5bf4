/*
 * Shows the songs of one favourites list, titled from the list_name extra and backed by the
 * current user's collection in CollectionManager. A data listener is registered with
 * CollectionManager for that user. A tap passes a song id to handleItemClick, which looks up the
 * song's url and, if there is one, posts it to the handler as message 1 instead of playing it
 * directly. play and onPlayEnd keep a single MediaPlayer: the old one is released, the new one is
 * prepared asynchronously, and it is released when setDataSource fails and in onDestroy.
 */
package com.telvato.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.SongListAdapter;
import com.telvato.biz.impl.CollectionManager;
import com.telvato.biz.impl.SongsInfoManager;

import java.io.IOException;

/**
 * The songs of one favourites list; a tap plays the song's mp3 on the phone.
 */
public class MyCollectionDetailsActivity extends BaseActivity {
	SongListAdapter adapter;
	MediaPlayer mediaPlayer;
	Handler handler = new MyCollectionDetailsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection_details);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("list_name"));
		String userName = DemoApplication.getInstance().getUserName();
		ListView listView = (ListView) findViewById(R.id.lv_songs);
		adapter = new SongListAdapter(this, CollectionManager.getInstance().getCollectionList(userName));
		adapter.setListener(new MyCollectionDetailsCallback(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyCollectionDetailsItemClickListener(this));
		CollectionManager.getInstance().registerListener(userName, new MyCollectionDetailsDataListener(this));
	}

	final void handleItemClick(String songId) {
		// The looked-up song is not null-checked, so the id must be known to SongsInfoManager;
		// only its url is checked.
		String url = SongsInfoManager.getInstance().getSongsinfoById(songId).getUrl();
		// A null or empty url gives a short toast and no playback.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(getApplicationContext(), "该歌曲无法播放", Toast.LENGTH_SHORT).show();
			return;
		}
		// Message 1 carries the url as its obj, so playback starts from the handler's queue rather
		// than inside the click.
		handler.sendMessage(Message.obtain(handler, 1, url));
	}

	final void play(String url) {
		// Any earlier player is released first, so only one song plays at a time.
		onPlayEnd();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MyCollectionDetailsPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new MyCollectionDetailsCompletionListener(this));
		mediaPlayer.setOnErrorListener(new MyCollectionDetailsErrorListener(this));
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// If the data source cannot be set, the new player is released at once.
			onPlayEnd();
		}
	}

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
