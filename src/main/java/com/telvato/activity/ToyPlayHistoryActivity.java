/*
 * Shows one toy session's play history and lets the user preview songs on the phone and send play
 * controls to the toy. The session comes from the "deviceid" extra, or from the first sorted group
 * member when that extra is missing. The list adapter is fed the session's record ids. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, and a Handler is sent message
 * 3 on each resume, 103 when a preview stops and 104 when a preview fails to start. This activity
 * owns the mediaPlayer field: playSong releases any earlier player before making a new one, and
 * stopPlayback and onDestroy release it. Commands to the toy go out asynchronously through
 * ServerApi, and requesting is set true just before each send.
 */
package com.telvato.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.OnStringActionListener;
import com.telvato.assistant.MessageAdapter2;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.SongsInfoManager;
import com.telvato.biz.impl.ToyPlayManager;
import com.telvato.biz.impl.ToyPlaySession;
import com.telvato.config.AppConfig;
import com.telvato.server.WawaLog;
import com.telvato.server.HistoryMusicPlayListener;
import com.telvato.server.ServerApi;
import com.telvato.setup.model.ControlsMessage;
import com.telvato.setup.model.PlaylistMessage;
import com.telvato.util.SystemUtils;
import com.telvato.util.TimeUtils;
import com.telvato.widget.MarqueeText;
import com.telvato.widget.TagPopupWindow;
import com.telvato.widget.TimedDialog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 玩具播放历史
 */
public class ToyPlayHistoryActivity extends BaseActivity {
	/**
	 * One of the three actions the receiver listens for. It is public, static and not final, so
	 * any code can read or reassign it.
	 */
	public static String ACTION_SONGS_FINISHED = "com.telvato.parent.getsongs.finish" ;
	public static String currentName = null;
	public static String playingUrl = null;
	/**
	 * Set true before each asynchronous send. Nothing in this class sets it back to false.
	 */
	boolean requesting = false;
	Dialog stopDialog = null ;
	/**
	 * Static, so the song last chosen in showMoreMenu is shared by all instances.
	 */
	static String selectedSongId ;
	TimedDialog loadingDialog = null;
	ListView historyList;
	MessageAdapter2 historyAdapter;
	ImageView backButton,playButton;
	MarqueeText titleText;
	ToyPlaySession device;
	String deviceId;
	HistoryMusicPlayListener subPlayListener;
	MediaPlayer mediaPlayer = null;
	SongItemClickListener itemClickListener;
	SeekBarListener seekBarListener;
	SeekBar progressSeekBar;
	TagPopupWindow moreMenu;
	ImageView musicModeIcon;
	
	OnStringActionListener historyCallback = new ToyHistoryItemClickListener(ToyPlayHistoryActivity.this);
	
	BroadcastReceiver statusReceiver = new ToyHistoryReceiver(this);

	String currentPath = null;

	Handler handler = new PlayHistoryHandler(this);

	int screenWidth, screenHeight;
	/**
	 * These are filled from the display metrics and a dimension resource in onCreate.
	 */
	int bottomBarHeight;

	/**
	 * Does nothing when no stop dialog was made or when it is already hidden.
	 */
	static void dismissStopDialog(ToyPlayHistoryActivity activity) {
		if (activity.stopDialog != null && activity.stopDialog.isShowing()) {
			activity.stopDialog.dismiss();
		}
	}

	/**
	 * The menu is built on the first call only. Later calls just retarget it to songId.
	 */
	public static void showMoreMenu(ToyPlayHistoryActivity activity, String songId) {
		if (activity.moreMenu == null) {
			activity.moreMenu = new TagPopupWindow(activity);
			activity.moreMenu.setOnTagSelectListener(new BottomBarClickListener(activity));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only the push and delete buttons get this left margin, which spaces the second and
			// third buttons. The first button has none.
			params.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.bottom_bar_layout_margin);
			View favoriteView = LayoutInflater.from(activity).inflate(R.layout.item_bottombar_view, null);
			((ImageView) favoriteView.findViewById(R.id.img_icon)).setImageResource(R.drawable.played_spread_icon_collection);
			((TextView) favoriteView.findViewById(R.id.tv_lable)).setText("添加收藏");
			// The favorite button is registered under the tag "play". The select listener sees
			// these tags: "play", "push" and "delete".
			activity.moreMenu.addButton(favoriteView, "play");
			View pushView = LayoutInflater.from(activity).inflate(R.layout.item_bottombar_view, null);
			((ImageView) pushView.findViewById(R.id.img_icon)).setImageResource(R.drawable.played_spread_icon_push);
			((TextView) pushView.findViewById(R.id.tv_lable)).setText("推送");
			pushView.setLayoutParams(params);
			activity.moreMenu.addButton(pushView, "push");
			View deleteView = LayoutInflater.from(activity).inflate(R.layout.item_bottombar_view, null);
			((ImageView) deleteView.findViewById(R.id.img_icon)).setImageResource(R.drawable.played_spread_icon_delete);
			((TextView) deleteView.findViewById(R.id.tv_lable)).setText("删除记录");
			deleteView.setLayoutParams(params);
			activity.moreMenu.addButton(deleteView, "delete");
		}
		activity.moreMenu.setTitle(songId);
		selectedSongId = songId;
		// The popup is anchored to the root layout at the bottom-left corner, with no offset.
		activity.moreMenu.showAtLocation((View) activity.findViewById(R.id.activity_toy_play_history), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}
	
	public final int getHeaderCount() {
		return this.historyList.getHeaderViewsCount();
	}
	
	void sendPlayCommand(String content){
		this.requesting = true;
		// Returns before the toy replies, and the callback receives this activity.
		ServerApi.getInstance(getApplicationContext()).sendPairedTextAsync(content,deviceId, new ResetFlagCallback(this));

	}
	
	public final void playSong(String songId, String path){
		// Returns without touching the current player when SystemUtils reports the call came too
		// soon.
		if(SystemUtils.isScrollTooSoon()) {
			return;
		}
		// Releases the old player first, so at most one preview player exists at a time.
		if(mediaPlayer!=null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnPreparedListener(new PreparedUrlListener(this, songId));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));

			// prepareAsync() returns at once; the prepared or error listener reports the outcome.
			mediaPlayer.prepareAsync() ;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			// This failure and an IOException post message 104; the other exceptions are just
			// logged and leave the unprepared player in the field.
			handler.sendEmptyMessage(104);
			e.printStackTrace();
		} catch (IOException e) {
			mediaPlayer.release();
			mediaPlayer = null;
			handler.sendEmptyMessage(104);
			e.printStackTrace();
		}
	}
	/**
	 * Acts only while playing, so a paused or still-preparing player is left as it is. Message 103
	 * is posted before the release.
	 */
	public final void stopPlayback() {
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.stop();
			handler.sendEmptyMessage(103);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}


	public void clear(View view ){
		Intent intent = new Intent(ToyPlayHistoryActivity.this,WarmAlertDialog.class);
		intent.putExtra("msg", "确定要清空所有的播放记录吗？(仅手机)");
		intent.putExtra("title", "注意");
		// Request code 100 is the one onActivityResult checks to clear the records.
		startActivityForResult(intent, 100);
	}

	public void nextMusic(View view) {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only result code -2 is acted on. For request 100 it stops the preview and clears the
		// session's records. If no session exists for deviceId, nothing happens.
		if(resultCode==-2){	
			ToyPlaySession device;
			switch(requestCode){
			case 100:
				// The session is looked up again here, not taken from the field stored in
				// onCreate.
				device = ToyPlayManager.getInstance().getSession(deviceId);
				if(device != null) {
					stopPlayback();
					device.clearRecords(deviceId);
				}
				break;
			}


		}
	}

	@Override
	public void onAttachedToWindow() {
		WawaLog.debug("ToyPlayHistoryActivity","onAttachedToWindow " + TimeUtils.formatServerNow());
		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceId = getIntent().getStringExtra("deviceid");
		// The fallback reads element 0, so it needs at least one group member.
		if (deviceId == null) deviceId = (String) GroupManager.getInstance().getSortedMembers().get(0);
		WawaLog.debug("ToyPlayHistoryActivity", "getIntent():deviceid="+deviceId);
		device = ToyPlayManager.getInstance().getSession(deviceId);
		setContentView(R.layout.song_play_device_history);

		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("玩具播放历史");
		historyList = (ListView)findViewById(R.id.lv_history_play);
		titleText = (MarqueeText) findViewById(R.id.tv_playservice_title);
		progressSeekBar = (SeekBar) findViewById(R.id.pb_device_history_progress);
		musicModeIcon = (ImageView) findViewById(R.id.iv_music_mode);
		playButton = (ImageView) findViewById(R.id.iv_device_playimg);
		backButton = (ImageView) findViewById(R.id.iv_back);
		seekBarListener = new SeekBarListener(this);
		progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
		// device is used without a null check, so onCreate needs a session to exist for deviceId.
		this.historyAdapter = new MessageAdapter2(this, device.getRecordIds());
		historyAdapter.setItemClickCallback(historyCallback);
		historyList.setAdapter(historyAdapter);
		itemClickListener = new SongItemClickListener(this);
		historyList.setOnItemClickListener(itemClickListener);
		
		WawaLog.debug("ToyPlayHistoryActivity","create finish " + TimeUtils.formatServerNow());

		// Listens for the song-list, toy play-status and toy status actions; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter(ToyPlayHistoryActivity.ACTION_SONGS_FINISHED);
		filter.addAction("com.telvato.parent.update_toy_playstatus");
		filter.addAction("com.telvato.parent.receiv.status");
		this.registerReceiver(statusReceiver, filter) ;
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		
		bottomBarHeight = this.getResources().getDimensionPixelOffset(R.dimen.play_bottom_bar_height);
		// onStart repeats this call, so a mode changed elsewhere while the activity was stopped
		// shows up again.
		updateModeIcon(AppConfig.getMusicPlayMode());

		loadingDialog = new TimedDialog(this) ;
	}

	@Override
	protected void onDestroy() {
		// stopPlayback releases the player only while it is playing. The null check that follows
		// releases a paused or preparing player too.
		stopPlayback();
		if(mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		historyAdapter.setId((String)null);
		
		// The activity state is set to -1 here, 1 in onStart and 0 in onStop.
		mActivityState = -1;
		
		// Exceptions from unregistering are swallowed, so an unregistration that fails cannot stop
		// onDestroy from reaching super.onDestroy.
		try {
			unregisterReceiver(statusReceiver);
		}catch (IllegalArgumentException e) {
			
		}catch(Exception e) {
			
		}
		
		WawaLog.debug("ToyPlayHistoryActivity","onDestroy " + TimeUtils.formatServerNow());

		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		// Posted on every resume, including the first one after onCreate.
		handler.sendEmptyMessage(3);
		WawaLog.debug("ToyPlayHistoryActivity","onResume " + TimeUtils.formatServerNow());

	}

	@Override
	protected void onStart() {
		super.onStart();
		
		mActivityState = 1;
				
		updateModeIcon(AppConfig.getMusicPlayMode());
		WawaLog.debug("ToyPlayHistoryActivity","onStart " + TimeUtils.formatServerNow());

	}

	@Override
	protected void onStop() {
		mActivityState = 0;
		
		// Resets the shared static player in HistoryMusicPlayListener only when its playing flag
		// is set and a player exists.
		if(HistoryMusicPlayListener.playing && HistoryMusicPlayListener.currentPlayer != null) {
			HistoryMusicPlayListener.currentPlayer.reset();
		}
		WawaLog.debug("ToyPlayHistoryActivity","onStop " + TimeUtils.formatServerNow());

		super.onStop();
	}
	
	public final void updateModeIcon(int modeId) {
		WawaLog.debug("ToyPlayHistoryActivity", "setMusicModeView:"+modeId);

		// Only ids 1, 2 and 5 have their own cases. Any other id gets the same icon as 1.
		switch (modeId) {
		case 1:
			musicModeIcon.setImageResource(R.drawable.btn_singlemusic);
			break;
		case 2:
			musicModeIcon.setImageResource(R.drawable.btn_allmusic);
			break;

		case 5:
			musicModeIcon.setImageResource(R.drawable.btn_loopmusic);
			break;
		default:
			musicModeIcon.setImageResource(R.drawable.btn_singlemusic);
		}
	}
	
	public void setMusicMode(View view) {

		int modeId = AppConfig.getMusicPlayMode();
		WawaLog.debug("ToyPlayHistoryActivity", "setMusicMode:"+modeId);

        // The mode cycles 1 to 2, 2 to 5 and 5 back to 1, and any other value goes to 2. For
        // example, a stored 5 becomes 1. The new mode is then saved, shown and sent.
        switch (modeId) {
		case 1:
			AppConfig.setMusicPlayMode(2);
			updateModeIcon(2);
			Toast.makeText(getApplicationContext(), "单曲循环", 1500).show();
			break;
		case 2:
			AppConfig.setMusicPlayMode(5);
			updateModeIcon(5);
			Toast.makeText(getApplicationContext(), "全部循环", 1500).show();
			break;
		case 5:
			AppConfig.setMusicPlayMode(1);
			updateModeIcon(1);
			Toast.makeText(getApplicationContext(), "单曲播放", 1500).show();
			break;
		default:
			AppConfig.setMusicPlayMode(2);
			updateModeIcon(2);
			Toast.makeText(getApplicationContext(), "单曲循环", 1500).show();
		}
		
		// The playlist message carries an empty item list and only the new mode.
		PlaylistMessage message = new PlaylistMessage();
		message.setItems(new ArrayList());
		message.setMode(AppConfig.getMusicPlayMode());
		
		sendPlayCommand(message.toJson());

	
	}

	public void stopplay(View v) {
		ToyPlaySession session = ToyPlayManager.getInstance().getSession(deviceId);
		if(session != null) {
			// If the toy is playing, a stop broadcast tagged with deviceId is sent. If not, a
			// control message is sent. With no session, nothing happens.
			if(session.isPlaying()){
				this.sendBroadcast(new Intent("com.telvato.parent.stop_toy_play").putExtra("deviceid",deviceId));
			} else {
				stopDialog = new Dialog(ToyPlayHistoryActivity.this, R.style.DialogStyle_about) ;
				stopDialog.setContentView(R.layout.toddle_dialog);
				stopDialog.setCanceledOnTouchOutside(false);
				// Touching outside does not close the dialog, but the back key does.
				// dismissStopDialog closes it from code.
				stopDialog.setCancelable(true);
				stopDialog.show();

				requesting = true;
				
				ControlsMessage message = new ControlsMessage();
				message.setStatus(1);
				message.from = DemoApplication.getInstance().getUserName();
				
				ServerApi.getInstance(getApplicationContext()).sendPairedTextAsync(message.toJson(), deviceId, new NotifyStateCallback(this));
			}
		}
	}

	public void toDetails(View v) {
		WawaLog.debug("ToyPlayHistoryActivity", "toDetails..");

		ToyPlaySession session = ToyPlayManager.getInstance().getSession(deviceId);
		if(session != null) {
			if(session.isPlaying()){
				// The result of getSongsinfoById is used without a null check, so the playing
				// media id must be known to SongsInfoManager.
				String url = SongsInfoManager.getInstance().getSongsinfoById(session.getPlayingMediaId()).getUrl();	
				if(!TextUtils.isEmpty(url)){
					// The song URL is appended as the url parameter without encoding, so any & in
					// it splits the parameter.
					url = "http://www.toyapp.example/h5/app/detail.html?url="+url;
					startActivity(new Intent(this, SongDetaiActivity.class).putExtra("url", url)) ;

				} else {
					// With a playing song that has no URL, or with no song playing, the FM screen
					// opens instead.
					startActivity(new Intent(this, BabyFMActivity.class)) ;
				}
			} else {
				startActivity(new Intent(this, BabyFMActivity.class)) ;
			}
		}
	}
/**
 * Starts at 0, and nothing in this class changes it, so vol sends 0 unless other code sets it.
 */
int	volume = 0;
	public void vol(){
		ControlsMessage message = new ControlsMessage();
		message.setVolume(this.volume);
		this.sendPlayCommand(message.toJson());
	}
}
