/*
 * Runs the toy status screen. It swaps four fragment pages in one container: player controls,
 * failed-connection buttons, storage and settings toggles. It also sends control commands to the
 * device named by the "device" extra. Each command builds a ControlsMessage, turns it into JSON
 * and goes out through sendStatus or sendStatusAlt. Both of those show the progress dialog, set
 * statusRequested and call ServerApi.sendPairedTextAsync with a callback that holds this activity.
 * A page switch asked for while the activity is stopped is stored in pendingPage and replayed in
 * onResume. onCreate shows the main page and sends a report query, plus a storage query when the
 * stored total is 0.
 */
package com.telvato.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.setup.fragment.OptionalButtonFragment;
import com.telvato.setup.fragment.PlayerControlFragment;
import com.telvato.setup.fragment.SpeedFragment;
import com.telvato.setup.fragment.ToggleFragment;
import com.telvato.setup.model.ControlsMessage;
import com.telvato.util.TimeUtils;
import com.telvato.widget.TimedDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看玩具状态页面
 * 
 * 在这里控制玩具
 * */
public class ToyStatusActivity extends BaseActivity {
	/**
	 * Keys stored in pendingPage. onResume acts only on PAGE_MAIN and PAGE_FAILED, so a pending
	 * PAGE_STORAGE or PAGE_SETTING is cleared without being shown.
	 */
	static String PAGE_MAIN = "mainPage";
	static String PAGE_FAILED = "Failed_tag";
	static String PAGE_STORAGE = "stroage_page_tag";
	static String PAGE_SETTING = "setting_page_tag";
	/**
	 * Static, so all instances share it. A show method sets it when mActivityState is 0, and
	 * onResume sets it back to null.
	 */
	static String pendingPage = null;

	/**
	 * Static, and overwritten in each onCreate and onResume from the "device" extra. It is null if
	 * the extra is absent.
	 */
	static String deviceId = null;
	/**
	 * Volume value that vol() sends.
	 */
	static int defaultVolume = 100;

	/**
	 * Receives -1 when building the update message fails, plus UPDATE_FILE_RECEIVED and
	 * UPDATE_COMMAND_RECEIVED from onActivityResult.
	 */
	Handler handler = new ToyStatusHandler(this);
	TextView titleView;
	RelativeLayout container;
	android.support.v4.app.FragmentManager fragmentManager;

	ToyStatusClickListener clickListener;
	ToyStatusSeekBarListener seekBarListener;
	ToyStatusSwitchListener switchListener;

	PlayerControlFragment playerFragment;
	OptionalButtonFragment optionalFragment;
	ToggleFragment toggleFragment;

	SpeedFragment speedFragment;

	/**
	 * Set by every sendStatus or sendStatusAlt and cleared when the request ends. showStoragePage
	 * sends its own storage query only while no request is out.
	 */
	boolean statusRequested = false;

	/**
	 * Tag of the fragment now shown. Each show method returns early when its own tag is already
	 * here, and hides the fragment found under this tag before showing its own.
	 */
	String currentPage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		deviceId = intent.getStringExtra("device");
		setContentView(R.layout.activity_toy_status);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("玩具属性");
		container = (RelativeLayout) findViewById(R.id.toyStatusContainer);

		fragmentManager = this.getSupportFragmentManager();

		clickListener = new ToyStatusClickListener(this);
		seekBarListener = new ToyStatusSeekBarListener(this);
		switchListener = new ToyStatusSwitchListener(this);
		playerFragment = new PlayerControlFragment(deviceId, clickListener,
				seekBarListener, switchListener);
		optionalFragment = new OptionalButtonFragment(clickListener);
		toggleFragment = new ToggleFragment(clickListener, switchListener);
		speedFragment = new SpeedFragment(deviceId);

		// Shown by the handler's "already the latest version" message.
		timedDialog = new TimedDialog(this);

		// The receiver stays registered from here until onDestroy.
		registerReceiver(statusReceiver, new IntentFilter(
				"com.telvato.parent.receiv.status"));

		showMainPage(false);
		// Query toy status
		report();

		// A total storage of 0 for this device triggers an extra storage query right after the
		// status report.
		if (UserInfoManager2.getInstance(getApplicationContext())
				.getStorageTotal(deviceId) == 0)
			sendStorageState();
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Both catches swallow the error so that super.onDestroy still runs.
		try {
			unregisterReceiver(statusReceiver);
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {
		}
		super.onDestroy();
	}

	BroadcastReceiver statusReceiver = new ToyStatusReceiver(this);

	/**
	 * The failed page hosts optionalFragment under the tag "toyStatusFailedFragment". While the
	 * activity is stopped, the request is only recorded for onResume.
	 */
	public final void showFailedPage() {
		if (mActivityState == 0) {
			pendingPage = PAGE_FAILED;
			return;
		}
		if ("toyStatusFailedFragment".equals(currentPage)) {
			WawaLog.debug("toydbg", "same page and renturn ");
			return;
		}
		titleView.setText("无法连接玩具");
		android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);// 切换效果
		// Hide the current page first so that only one fragment stays visible in the container.
		if (fragmentManager.findFragmentByTag(currentPage) != null) {
			ft.hide(fragmentManager.findFragmentByTag(currentPage));
		}
		// Each fragment is added once under its tag; later switches only show it again.
		if (fragmentManager.findFragmentByTag("toyStatusFailedFragment") != null) {
			ft.show(fragmentManager.findFragmentByTag("toyStatusFailedFragment"));
			currentPage = "toyStatusFailedFragment";
		} else {
			ft.add(R.id.toyStatusContainer, optionalFragment,
					"toyStatusFailedFragment");
			currentPage = "toyStatusFailedFragment";
		}
		ft.commit();
	}

	/**
	 * anim is true on the back paths (back and onKeyDown), which use the in_out/out_in animation
	 * pair. The other pages switch with alpha_in/alpha_out.
	 */
	private void showMainPage(boolean anim) {
		if (mActivityState == 0) {
			pendingPage = PAGE_MAIN;
			return;
		}
		WawaLog.debug("toydbg", "current fragment=" + currentPage);
		if ("toyStatusMainFragment".equals(currentPage)) { 
			WawaLog.debug("toydbg", "same page and renturn ");
			return;
		}
		titleView.setText("玩具属性");
		android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		if (anim)
			ft.setCustomAnimations(R.anim.alpha_in_out, R.anim.alpha_out_in);// 切换效果
		else
			ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);// 切换效果
		if (fragmentManager.findFragmentByTag(currentPage) != null) {
			ft.hide(fragmentManager.findFragmentByTag(currentPage));
		}
		if (fragmentManager.findFragmentByTag("toyStatusMainFragment") != null) {
			ft.show(fragmentManager.findFragmentByTag("toyStatusMainFragment"));
			currentPage = "toyStatusMainFragment";
		} else {
			ft.add(R.id.toyStatusContainer, playerFragment, "toyStatusMainFragment");
			currentPage = "toyStatusMainFragment";
		}
		// The info text is refreshed with the MAC stored for deviceId every time the main page is
		// shown.
		playerFragment.setInfoText(UserInfoManager2.getInstance(this)
				.getMac(deviceId));
		ft.commit();
	}

	/**
	 * The storage page hosts speedFragment. After the switch it sends a storage query, but only
	 * when no status request is set.
	 */
	public final void showStoragePage() {
		if (mActivityState == 0) {
			pendingPage = PAGE_STORAGE;
			return;
		}
		if ("toyStatusStroageFragment".equals(currentPage)) {
			WawaLog.debug("toydbg", "same page and renturn ");
			return;
		}
		titleView.setText("玩具存储");
		android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);// 切换效果
		if (fragmentManager.findFragmentByTag(currentPage) != null) {
			ft.hide(fragmentManager.findFragmentByTag(currentPage));
		}
		if (fragmentManager.findFragmentByTag("toyStatusStroageFragment") != null) {
			ft.show(fragmentManager.findFragmentByTag("toyStatusStroageFragment"));
			currentPage = "toyStatusStroageFragment";
		} else {
			ft.add(R.id.toyStatusContainer, speedFragment, "toyStatusStroageFragment");
			currentPage = "toyStatusStroageFragment";
		}
		ft.commit();

		// Query status
		if (!statusRequested)
			sendStorageState();
	}

	/**
	 * The settings page hosts toggleFragment, which gets both the click and the switch listeners.
	 */
	public final void showSettingPage() {
		if (mActivityState == 0) {
			pendingPage = PAGE_SETTING;
			return;
		}
		if ("toyStatusSettingFragment".equals(currentPage)) {
			WawaLog.debug("toydbg", "same page and renturn ");
			return;
		}
		titleView.setText("玩具设置");
		android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);// 切换效果
		if (fragmentManager.findFragmentByTag(currentPage) != null) {
			ft.hide(fragmentManager.findFragmentByTag(currentPage));
		}
		if (fragmentManager.findFragmentByTag("toyStatusSettingFragment") != null) {
			ft.show(fragmentManager.findFragmentByTag("toyStatusSettingFragment"));
			currentPage = "toyStatusSettingFragment";
		} else {
			ft.add(R.id.toyStatusContainer, toggleFragment, "toyStatusSettingFragment");
			currentPage = "toyStatusSettingFragment";
		}
		ft.commit();
	}

	// Handle on back click
	@Override
	public void back(View v) {
		// From settings or storage, back returns to the main page with animation. From any other
		// page it falls through to the base behaviour.
		if ("toyStatusSettingFragment".equals(currentPage)
				|| "toyStatusStroageFragment".equals(currentPage))
			showMainPage(true);
		else
			super.back(v);
	}

	/**
	 * Sends a listen command with the value 5.
	 */
	public void listen() {
		ControlsMessage status = new ControlsMessage();
		status.setListen(5);
		sendStatus(status.toJson());
	}

	/**
	 * Goes through sendStatusAlt, so the reply is handled by ToyStatusChatCallbackAlt rather than
	 * ToyStatusChatCallback; sendClean does the same.
	 */
	public void reset() {
		ControlsMessage status = new ControlsMessage();
		status.markReset();
		sendStatusAlt(status.toJson());
	}

	/**
	 * true sends shake 1 and false sends 0.
	 */
	public final void setShakeState(boolean shaking) {
		ControlsMessage status = new ControlsMessage();
		if (shaking) {
			status.setShake(1);
		} else {
			status.setShake(0);
		}
		sendStatus(status.toJson());
	}

	/**
	 * The mapping is inverted: lighting true sends light 0, and false sends 1.
	 */
	public final void setLightState(boolean lighting) {
		ControlsMessage status = new ControlsMessage();
		if (lighting) {
			status.setLight(0);
		} else {
			status.setLight(1);
		}
		sendStatus(status.toJson());
	}

	/**
	 * true sends lowpower 20 and false sends 0.
	 */
	public final void setLowpowerState(boolean lowpower) {
		ControlsMessage status = new ControlsMessage();
		if (lowpower) {
			status.setLowpower(20);
		} else {
			status.setLowpower(0);
		}
		sendStatus(status.toJson());
	}

	public void vol() {
		ControlsMessage status = new ControlsMessage();
		status.setVolume(defaultVolume);
		sendStatus(status.toJson());
	}

	/**
	 * Status query. onCreate calls it on every creation, so the screen always starts with a
	 * pending request and the progress dialog showing.
	 */
	public void report() {
		ControlsMessage status = new ControlsMessage();
		status.markReport();
		sendStatus(status.toJson());
	}

	public final void sendClean() {
		ControlsMessage status = new ControlsMessage();
		status.markClean();
		sendStatusAlt(status.toJson());
	}

	private void sendStorageState() {
		ControlsMessage status = new ControlsMessage();
		status.markStorage();
		sendStatus(status.toJson());
	}

	// 0: no progress dialog shown, 1: progress dialog shown
	public int dialogState = 0;

	/**
	 * Created by showProgressDialog. dialogState stays 1 while it shows, which stops a second
	 * dialog from being built.
	 */
	Dialog pd = null;

	/**
	 * Builds a new dialog only when dialogState is 0. The dialog closes with back but not with a
	 * touch outside it.
	 */
	private void showProgressDialog() {
		if (dialogState == 0) {
			pd = new Dialog(ToyStatusActivity.this, R.style.dialog1);
			pd.setContentView(R.layout.activity_toy_gen);
			pd.setCanceledOnTouchOutside(false);
			pd.setOnDismissListener(new ToyStatusDismissListener(this));
			pd.setCancelable(true);
			pd.show();
			dialogState = 1;
		}
	}

	/**
	 * Resets dialogState only when a shown dialog is dismissed here.
	 */
	void dismissProgressDialog() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
			dialogState = 0;
		}
	}

	/**
	 * Shows the progress dialog first, then runs VersionCheckTask2 on the shared TaskExecutor.
	 */
	public final void checkVersion() {
		showProgressDialog();
		TaskExecutor.getInstance().execute(new VersionCheckTask2(this));
	}

	/**
	 * updateInfo must parse as a JSON array. In request case 1 it becomes the "info" field of the
	 * update message, and newVersionCode becomes "new_vercode".
	 */
	protected String updateInfo;
	protected int newVersionCode;
	/**
	 * These request codes are also reused as handler message codes in onActivityResult.
	 */
	public static final int UPDATE_FILE_RECEIVED = 101;
	public static final int UPDATE_COMMAND_RECEIVED = 102;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 有新的版本
		if (resultCode == -2) {
			switch (requestCode) {
			case 1:
				WawaLog.debug("toydbg", "有新版本，确定更新..");
				showProgressDialog();
				// The update message carries the server time as id, the current user name as
				// sender, type "update", the new version code and the info array. It goes to
				// deviceId through ToyStatusChatCallbackCode1009.
				JSONObject root = new JSONObject();
				try {
					root.put("id", TimeUtils.getServerTimeMillis());
					root.put("from", DemoApplication.getInstance().getUserName());
					root.put("type", "update");
					root.put("new_vercode", newVersionCode);
					JSONArray jsonArray = new JSONArray(updateInfo);
					root.put("info", jsonArray);
					ServerApi.getInstance(getApplicationContext())
							.sendPairedTextAsync(root.toString(), deviceId,
									new ToyStatusChatCallbackCode1009(this));
				} catch (JSONException e) {
					e.printStackTrace();
					// If updateInfo is not a valid JSON array, nothing is sent and the handler
					// gets -1 instead.
					handler.sendEmptyMessage(-1);
				}
				break;
			case UPDATE_FILE_RECEIVED:
				handler.sendEmptyMessage(UPDATE_FILE_RECEIVED);
				break;
			case UPDATE_COMMAND_RECEIVED:
				handler.sendEmptyMessage(UPDATE_COMMAND_RECEIVED);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Every command except reset and clean goes through here. It sets statusRequested, which stops
	 * showStoragePage from sending its own query.
	 */
	private void sendStatus(String message) {
		showProgressDialog();
		statusRequested = true;
		ServerApi
				.getInstance(getApplicationContext())
				.sendPairedTextAsync(message, deviceId,
						new ToyStatusChatCallback(this));
	}

	private void sendStatusAlt(String message) {
		showProgressDialog();
		statusRequested = true;
		ServerApi.getInstance(getApplicationContext()).sendPairedTextAsync(
				message, deviceId, new ToyStatusChatCallbackAlt(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Mirrors back(): on the settings or storage page, the back key returns to the main page
		// and the event counts as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& ("toyStatusSettingFragment".equals(currentPage) || "toyStatusStroageFragment"
						.equals(currentPage))) {
			showMainPage(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStart() {
		// The show methods read mActivityState; it is 1 from onStart until onStop sets it to 0.
		mActivityState = 1;
		super.onStart();
	}

	@Override
	protected void onStop() {
		mActivityState = 0;
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// deviceId is static, so another instance's onCreate may have replaced it. Re-reading the
		// extra here restores this intent's device.
		deviceId = getIntent().getStringExtra("device");

		// Replays a page switch that was deferred while the activity was stopped.
		if (!TextUtils.isEmpty(pendingPage)) {
			if (PAGE_MAIN.equals(pendingPage)) {
				showMainPage(false);
			} else if (PAGE_FAILED.equals(pendingPage)) {
				showFailedPage();
			}
		}
		pendingPage = null;
	}

	TimedDialog timedDialog;

}
