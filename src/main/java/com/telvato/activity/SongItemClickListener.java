/*
 * Handles a tap on a history row by stopping whatever is playing locally. Unless the tapped song
 * was the one playing, it then posts 105 with the song's profile so the handler starts it. Tapping
 * the playing song therefore only stops it.
 */
package com.telvato.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telvato.biz.impl.SongsInfoManager;
import com.telvato.ui.UserProfile;

class SongItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header rows, so they are shifted to adapter indices, and taps
		// outside the adapter range, such as on headers, are ignored.
		position = position - activity.getHeaderCount();

		if (position < 0 || position >= activity.historyAdapter.getCount()) {
			return;
		}

        String last = activity.historyAdapter.getPlayingSong();
        activity.stopPlayback();

        String songId = activity.historyAdapter.getSongId(position);

        if (!songId.equals(last)) {
            UserProfile profile = SongsInfoManager.getInstance().getSongsinfoById(songId);

            // A song whose profile has no url is reported as unplayable instead of being posted.
            if(TextUtils.isEmpty(profile.getUrl())) {
                Toast.makeText(activity.getApplicationContext(), "该歌曲无法播放", Toast.LENGTH_SHORT).show();
            }
            else {
                Message msg = Message.obtain();
                msg.obj = profile;
                msg.what = 105;
                activity.handler.sendMessage(msg);
            }
        }
	}

	SongItemClickListener(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	final ToyPlayHistoryActivity activity;
}
