/*
 * Main-thread message hub for ToyPlayHistoryActivity. Listeners and callbacks post numbered
 * messages here, and each becomes UI or playback work. Codes 1, 0 and -1 report pushing a song to
 * the toy, and -2 and -3 end stop requests. Code 3 refreshes the toy's playing state, 101 sends a
 * play command, 102 to 105 track local playback, and 1001 applies a volume change. While
 * mActivityState is -1, every message is only logged and dropped.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.SongsInfoManager;
import com.telvato.server.WawaLog;
import com.telvato.ui.UserProfile;
import com.telvato.util.TimeUtils;

class PlayHistoryHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// State 0 is only logged; messages are still handled normally.
		if (activity.mActivityState == 0) {
			WawaLog.debug("ToyPlayHistoryActivity","ToyPlayHistoryActivity dialog cancle  State == 0"+TimeUtils.formatServerNow());								
		}
		// State -1 skips all handling, so messages that arrive then are lost, not deferred.
		if(activity.mActivityState == -1){
			WawaLog.debug("ToyPlayHistoryActivity","ToyPlayHistoryActivity dialog cancle  State == -1"+TimeUtils.formatServerNow());					
		}else{
			// url is shared by case 3, where it holds a cover url, and case 102, where it holds a
			// song id.
			String url = null;
			switch (msg.what) {
				case 0:
					activity.loadingDialog.show("正在推送歌曲给玩具..");
					break;
				case 1:
					activity.loadingDialog.show("歌曲已推送到玩具！");
					activity.loadingDialog.delayDismiss(2000L);
					break;
				case -1:
					activity.loadingDialog.show("推送失败！无法连接玩具");
					activity.loadingDialog.delayDismiss(2000L);
					break;
				// -2 and -3 come from NotifyStateCallback; both clear requesting before closing
				// the stop dialog.
				case -2:
					activity.requesting = false;
					ToyPlayHistoryActivity.dismissStopDialog(activity);
					break;
				case -3:
					activity.requesting = false;
					ToyPlayHistoryActivity.dismissStopDialog(activity);
					activity.loadingDialog.show("无法连接玩具");
					activity.loadingDialog.delayDismiss(1000L);
					break;
	
				// Case 3 reads the toy's current state from activity.device and does nothing when
				// no device is set.
				case 3:
					if(activity.device !=null){
						if(activity.device.isPlaying()){
							WawaLog.debug("ToyPlayHistoryActivity","update play status ...isPlaying");
							String songId = activity.device.getPlayingMediaId();
							
							UserProfile profile = SongsInfoManager.getInstance().getSongsinfoById(songId);
							if(profile!=null){
								url = profile.getCoverUrl();
							}
	
							activity.playButton.setImageResource(R.drawable.selector_toypaly_btn_pause);
							activity.titleText.setText(songId);
							SongsInfoManager.getInstance().get(songId, activity.titleText,songId);
	
							// An empty or missing cover url falls back to the same image used as
							// placeholder and error image.
							if(!TextUtils.isEmpty(url)){
								WawaLog.debug("ToyPlayHistoryActivity","load pic url="+url);
								ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(activity.backButton, R.drawable.ttpod_music, R.drawable.ttpod_music);
								DemoApplication.getInstance().mImageLoader.get(url, imageListener);
							}else{
								activity.backButton.setImageResource(R.drawable.ttpod_music);
							}
							
							activity.titleText.start();
						}else{
							WawaLog.debug("ToyPlayHistoryActivity","update play status ...stop");
							WawaLog.debug("ToyPlayHistoryActivity","update play status ...same mid");
							activity.playButton.setImageResource(R.drawable.selector_toypaly_btn_play);
							activity.backButton.setImageResource(R.drawable.ttpod_music);
							activity.titleText.setText("当前无播放");
							activity.titleText.start();
							activity.titleText.stop();
						}
					}
					break;
				// 101 carries the command string in obj.
				case 101:
					String command = (String)msg.obj;
					activity.sendPlayCommand(command);
					break;
				// 102 is posted by PreparedUrlListener once playback has started, with the song id
				// in obj.
				case 102:
	                    //play
						url = (String) msg.obj;
						activity.historyAdapter.setPlayingSong(url);
						break;
				// 103 comes from CompletionListener and 104 from ErrorListener; each clears the
				// adapter's playing song so no row stays marked.
				case 103:
						//finish
						activity.historyAdapter.setPlayingSong(null);
						break;
				case 104:
						//error
						Toast.makeText(activity.getApplicationContext(), "该歌曲无法播放", Toast.LENGTH_SHORT).show();
						activity.historyAdapter.setPlayingSong(null);
						break;			
	
				// obj must be a UserProfile; SongItemClickListener posts this only when its url
				// is non-empty.
				case 105:
						UserProfile profile = (UserProfile) msg.obj;
						activity.playSong(profile.getSongId(), profile.getUrl());
						break;
				// SeekBarListener debounces 1001, so vol() runs once after each 200 ms pause in
				// dragging.
				case 1001:
						activity.vol();
						break;
			}
		}
	}

	final ToyPlayHistoryActivity activity;

	PlayHistoryHandler(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}
}
