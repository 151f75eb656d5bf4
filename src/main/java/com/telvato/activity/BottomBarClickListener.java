/*
 * Runs a bottom-bar action on the song held in the static ToyPlayHistoryActivity.selectedSongId.
 * "play" adds it to the user's collection. "delete" stops local playback if that song is playing,
 * then removes its record from the device. "push" sends the song's url and name to the toy through
 * ToySender. Any other tag falls through the switch and is only logged.
 */
package com.telvato.activity;

import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.CollectionManager;
import com.telvato.biz.impl.SongsInfoManager;
import com.telvato.biz.impl.ToySender;
import com.telvato.server.WawaLog;
import com.telvato.ui.UserProfile;
import com.telvato.widget.TagSelectListener;

class BottomBarClickListener implements TagSelectListener {
	@Override
	public void onClick(String tag) {
		// A null tag returns early because a switch on a null String throws NullPointerException.
		if(tag==null) {
			return;
		}

		switch(tag) {
		case "play":
			CollectionManager.getInstance().addItem(DemoApplication.getInstance().getUserName(), ToyPlayHistoryActivity.selectedSongId);
			break;
		case "delete":
			if(!TextUtils.isEmpty(activity.historyAdapter.getPlayingSong()) &&
					activity.historyAdapter.getPlayingSong().equals(ToyPlayHistoryActivity.selectedSongId)) {
				activity.stopPlayback();
			}
			if(activity.device!=null){
				activity.device.removeRecord(ToyPlayHistoryActivity.selectedSongId,activity.deviceId);
			}
			break;
		case "push":
			WawaLog.debug("ToyPlayHistoryActivity", "推送歌曲:" + ToyPlayHistoryActivity.selectedSongId);
			UserProfile profile = SongsInfoManager.getInstance().getSongsinfoById(ToyPlayHistoryActivity.selectedSongId);
			if(profile != null) {
				ToySender sender = new ToySender(activity);
				String url = profile.getUrl();
				String name = profile.getName();
				sender.sendMedia(url, name,ToyPlayHistoryActivity.selectedSongId);
			}
			break;
		}
		WawaLog.debug("ToyPlayHistoryActivity", "bottom bar callback:" + tag);
	}

	BottomBarClickListener(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	final ToyPlayHistoryActivity activity;
}
