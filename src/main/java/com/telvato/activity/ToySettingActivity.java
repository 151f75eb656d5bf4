/*
 * Runs a toy network setup flow in one activity. A guide page leads either to joining a family
 * group by number or to entering WiFi credentials, and from there to Cooee sound-wave sending,
 * SmartLink instructions or SoftAP configuration, ending on success, timeout or failure pages.
 * Every page is a fragment built once in onCreate and swapped into one container by hide/show
 * transactions keyed by string tags, with the visible tag kept in the static currentFragment. Page
 * requests that arrive while the activity is stopped are parked in pendingFragment and replayed by
 * onResume. The back key and back() share one routing table that also cancels running
 * configuration, its handler messages and audio.
 */
package com.telvato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.broadcom.cooee.Cooee;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.SoftApConnManager;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.setup.fragment.ActionFragment;
import com.telvato.setup.fragment.ActionFragment2;
import com.telvato.setup.fragment.ApConfigFragment;
import com.telvato.setup.fragment.CountdownFragment;
import com.telvato.setup.fragment.CountdownFragment2;
import com.telvato.setup.fragment.DualButtonFragment;
import com.telvato.setup.fragment.GroupNumberFragment;
import com.telvato.setup.fragment.HelpFragment;
import com.telvato.setup.fragment.InputFragment;
import com.telvato.setup.fragment.SmartLinkFragment;
import com.telvato.setup.fragment.WifiConfigFragment;
import com.telvato.util.SystemUtils;
import com.telvato.widget.ItemPopupWindow;
import com.telvato.widget.SingleButtonDialog;
import com.telvato.widget.TimedDialog;

import java.io.IOException;
import java.util.List;

/**
 * Implements View.OnClickListener so one switch on view ids drives the whole flow; nextButton is
 * registered directly in onCreate.
 */
public class ToySettingActivity extends BaseActivity implements
        View.OnClickListener {
    private InputMethodManager inputMethodManager;
    FragmentManager fragmentManager;
    RelativeLayout fragmentContainer;
    TextView titleView; // 标题
    TextView nextButton; // 底部按钮
    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    /**
     * Screen-dim wake lock created in onCreate, acquired in onResume and released in onPause, so
     * it is held only while the activity is in the foreground.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Static, so it outlives a single instance; onCreate and onDestroy both reset it to null, and
     * every show method reads it both to skip re-showing the same page and to find the page to
     * hide.
     */
    static String currentFragment = null;
    static String pendingFragment = null; // 记录 activity 停止期间最后请求显示的页面
    /**
     * Group number parked together with a deferred WifiSuccessFragment request and passed back in
     * by onResume.
     */
    String pendingGroupNumber = null;
    /**
     * Set to 1 when playAudio creates a player and back to 0 when stopAudio releases one.
     */
    static int mediaPlaying = 0;
    /**
     * Read before starting configThread; start() is called only while this is 0.
     */
    static int threadStarted = 0;
    static String lastTag;
    protected int sendCount = 0;
    /**
     * Seconds used for the SoftAP timeout delay; the ap_config_bt path resets it to 70 before each
     * run.
     */
    int timeoutSeconds = 70;
    Dialog progressDialog = null;
    /**
     * Guards the sound-wave path so repeated clicks do not start a second send or reset the
     * timeout; cleared on cancel, on back from a configuring page, when Cooee cannot load, and in
     * onDestroy.
     */
    public boolean configuring = false;
    String wifiSsid = "";
    String wifiPassword = "";
    /**
     * Message dialog for short validation notices; each use shows a text and then calls
     * delayDismiss(1500L).
     */
    TimedDialog messageToast = null;
    SingleButtonDialog loadingDialog = null;
    ItemPopupWindow wifiListPopup = null;
    /**
     * Created at most once per instance and then reused, so later sound-wave clicks refer to the
     * same Thread object.
     */
    Thread configThread = null;
    /**
     * Current SoftAP run; stopConfigTask stops it and drops the reference before a new one is
     * made.
     */
    SoftApConnManager configTask = null;
    /**
     * The receiver, dismiss listener and handler are created with a reference to this activity
     * during field initialization, before onCreate runs.
     */
    BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
    DialogInterface.OnDismissListener dismissListener = new SettingDismissListener(
            this);
    /**
     * Receives the numbered messages used here: 0 is posted with a delay and removed on cancel, 23
     * is posted when SoftAP configuration starts, and 5 when the Cooee class cannot be loaded.
     */
    Handler handler = new SettingHandler(this);
    /**
     * Player for audio files; playAudio keeps at most one alive and stopAudio frees it.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Page instances are created once in onCreate, added to the fragment manager on first show,
     * and afterwards only hidden and shown, so each keeps its state across visits.
     */
    InputFragment joinGroupPage;
    SmartLinkFragment wifiMainPage;
    DualButtonFragment wifiGuidPage;
    ActionFragment2 wifiTimeoutPage;
    WifiConfigFragment wifiConfiguringPage;
    ApConfigFragment wifiApConfiguringPage;
    CountdownFragment2 wifiSmartlinkInstructPage;
    CountdownFragment wifiApInstructPage;
    HelpFragment wifiFailedPage;
    ActionFragment joinGroupFailedPage;
    GroupNumberFragment wifiSuccessPage;

    // 返回扫描结果中该 SSID 的加密方式：3 为 WPA，1 为 WEP，0 为不加密，-1 为未找到
    static int getSecurityType(ToySettingActivity activity, String ssid) {
        // The last matching scan result wins, since the loop never breaks. A result matches only
        // when its SSID equals ssid.
        int type = -1;
        for (ScanResult result : activity.wifiManager.getScanResults()) {
            // A null ssid never matches, because equals(null) is false, so the method then returns
            // -1.
            if (!result.SSID.equals(ssid))
                continue;
            String capabilities = result.capabilities;
            // An entry with empty capabilities is skipped and leaves type at whatever an earlier
            // match set.
            if (TextUtils.isEmpty(capabilities))
                continue;
            // For example, capabilities "[WPA2-PSK-CCMP][ESS]" match the first test and give 3,
            // "[WEP][ESS]" gives 1 and "[ESS]" gives 0; because WPA is tested first, a string
            // naming both WPA and WEP yields 3.
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                WawaLog.info("ToySettingActivity", "capabilities wpa");
                type = 3;
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                WawaLog.info("ToySettingActivity", "capabilities wep");
                type = 1;
            } else {
                WawaLog.info("ToySettingActivity", "capabilities no");
                type = 0;
            }
        }
        return type;
    }

    /**
     * On-screen back button; routes exactly like onKeyDown so both paths leave the flow in the
     * same state.
     */
    @Override
    public void back(View view) {
        WawaLog.debug("ToySettingActivity", "now fragment:" + currentFragment);
        // From any configuring, timeout or failure page, configuring and the timeout message are
        // cleared before switching to the credentials page, then the SoftAP task is stopped (which
        // also removes messages 23 and 0) and any audio is released.
        if ("WifiConfigingFragment".equals(currentFragment)
                || "WifiApConfigingFragment".equals(currentFragment)
                || "WifiTimeoutFragment".equals(currentFragment)
                || "WifiFailedFragment".equals(currentFragment)) {
            configuring = false;
            handler.removeMessages(0);
            showWifiMainFragment(false);
            stopConfigTask();
            stopAudio();
        } else if ("JoinGroupFailedFragment".equals(currentFragment)) {
            showJoinGroupFragment(false);
        } else if ("WifiAPInstructFragment".equals(currentFragment)
                || "WifiSmartlinkInstructFragment".equals(currentFragment)) {
            showWifiMainFragment(false);
        } else if ("WifiMainFragment".equals(currentFragment)
                || "JoinGroupFragment".equals(currentFragment)) {
            showWifiGuidFragment(false);
        } else {
            // Any other page, including the guide and success pages, falls through to the base
            // class back behaviour.
            super.back(view);
        }
    }

    /**
     * turnin picks the animation pair: true uses push_left for forward steps and false uses
     * push_right, which callers pass when going back.
     */
    private void showWifiMainFragment(boolean turnin) {
        // While the activity is stopped no transaction is committed; only the requested tag is
        // recorded, overwriting any earlier request, and onResume replays it.
        if (mActivityState == 0) {
            pendingFragment = "WifiMainFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        // Returning early on the same tag avoids animating or adding a page that is already on
        // screen.
        if ("WifiMainFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("配置玩具");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (turnin)
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        else
            transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        // The page being left is hidden only when the manager still holds it under the current
        // tag.
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        // A page the manager already holds is shown. Only the first visit adds the instance built
        // in onCreate, under its tag.
        if (null != fragmentManager.findFragmentByTag("WifiMainFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("WifiMainFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, wifiMainPage,
                    "WifiMainFragment");
        }
        // currentFragment is updated before commit(), so back handling sees the new page at once.
        currentFragment = "WifiMainFragment";
        transaction.commit();
    }

    private void showJoinGroupFragment(boolean turnin) {
        if (mActivityState == 0) {
            pendingFragment = "JoinGroupFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("JoinGroupFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("加入家庭圈");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (turnin)
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        else
            transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        // Same pattern as the other show methods, except that the page being left is hidden only
        // when it is also still added to the manager.
        Fragment current = fragmentManager.findFragmentByTag(currentFragment);
        if ((current != null) && (current.isAdded()))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("JoinGroupFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("JoinGroupFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, joinGroupPage,
                    "JoinGroupFragment");
        }
        currentFragment = "JoinGroupFragment";
        transaction.commit();
    }

    /**
     * Entry page of the flow, shown by onCreate and by back from the credentials or join-group
     * pages; onClick sends wifi_guide_next_bt to join-group and wifi_guide_direct_bt to the
     * credentials page.
     */
    private void showWifiGuidFragment(boolean turnin) {
        if (mActivityState == 0) {
            pendingFragment = "WifiGuidFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("WifiGuidFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("配置玩具");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (turnin)
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        else
            transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("WifiGuidFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("WifiGuidFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, wifiGuidPage,
                    "WifiGuidFragment");
        }
        currentFragment = "WifiGuidFragment";
        transaction.commit();
    }

    /**
     * Forward-only step, so it always uses the push_left pair; reached from
     * smartlink_config_next_bt once the SSID and phone WiFi checks pass.
     */
    private void showWifiSmartlinkInstructFragment() {
        if (mActivityState == 0) {
            pendingFragment = "WifiSmartlinkInstructFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("WifiSmartlinkInstructFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("配置玩具");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("WifiSmartlinkInstructFragment")) {
            transaction.show(fragmentManager
                    .findFragmentByTag("WifiSmartlinkInstructFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl,
                    wifiSmartlinkInstructPage,
                    "WifiSmartlinkInstructFragment");
        }
        currentFragment = "WifiSmartlinkInstructFragment";
        transaction.commit();
    }

    /**
     * Reached from next_bt and ap_wifi_next_bt after an SSID is entered; unlike the other WiFi
     * pages it sets its own title.
     */
    private void showWifiApInstructFragment() {
        if (mActivityState == 0) {
            pendingFragment = "WifiAPInstructFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("WifiAPInstructFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("声波配置");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("WifiAPInstructFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("WifiAPInstructFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, wifiApInstructPage,
                    "WifiAPInstructFragment");
        }
        currentFragment = "WifiAPInstructFragment";
        transaction.commit();
    }

    /**
     * Shown first by the sound-wave click, before the configuring guard is checked, so repeated
     * clicks just land on the same page and return early here.
     */
    private void showWifiConfiguringFragment() {
        if (mActivityState == 0) {
            pendingFragment = "WifiConfigingFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("WifiConfigingFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("配置玩具");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("WifiConfigingFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("WifiConfigingFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, wifiConfiguringPage,
                    "WifiConfigingFragment");
        }
        currentFragment = "WifiConfigingFragment";
        transaction.commit();

    }

    /**
     * A null dialog or one no longer showing is left alone; onPause calls this so the loading
     * dialog never stays over a paused screen.
     */
    final void dismissProgressDialog() {
        if ((progressDialog != null) && (progressDialog.isShowing()))
            progressDialog.dismiss();
    }

    /**
     * Public, like the other result pages, so it can be called from outside this class; it uses
     * the same deferral and hide/show steps.
     */
    public final void showJoinGroupFailedFragment() {
        if (mActivityState == 0) {
            pendingFragment = "JoinGroupFailedFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("JoinGroupFailedFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("加入家庭圈出错");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("JoinGroupFailedFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("JoinGroupFailedFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, joinGroupFailedPage,
                    "JoinGroupFailedFragment");
        }
        currentFragment = "JoinGroupFailedFragment";
        transaction.commit();
    }

    public final void showWifiSuccessFragment(String groupNumber) {
        if (mActivityState == 0) {
            pendingFragment = "WifiSuccessFragment";
            pendingGroupNumber = groupNumber;
            return;
        }
        // A repeat request for the page already shown returns before the title, the transaction
        // and setGroupNumber are touched.
        if ("WifiSuccessFragment".equals(currentFragment))
            return;
        titleView.setText("配置成功");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("WifiSuccessFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("WifiSuccessFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, wifiSuccessPage,
                    "WifiSuccessFragment");
        }
        currentFragment = "WifiSuccessFragment";
        transaction.commit();
        // The group number is set after commit(). When the activity is stopped the
        // method returns earlier and the number is kept in pendingGroupNumber for onResume.
        wifiSuccessPage.setGroupNumber(groupNumber);
    }

    /**
     * Public entry for the timeout result; back and wifi_timeout_cancel_bt both leave it by
     * cancelling configuration and returning to the credentials page.
     */
    public final void showWifiTimeoutFragment() {
        if (mActivityState == 0) {
            pendingFragment = "WifiTimeoutFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("WifiTimeoutFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("配置玩具");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("WifiTimeoutFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("WifiTimeoutFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, wifiTimeoutPage,
                    "WifiTimeoutFragment");
        }
        currentFragment = "WifiTimeoutFragment";
        transaction.commit();
    }

    /**
     * Starts the asynchronous binds fetch; ConnectCallback carries this activity and groupNumber,
     * so the reply is handled there rather than in this method.
     */
    public final void queryDevice(String groupNumber) {
        ServerApi.getInstance(getApplicationContext()).fetchBindsAsync(
                new ConnectCallback(this, groupNumber));
    }

    /**
     * The only result page that enters with the push_right pair, the same animations used for
     * going back.
     */
    public final void showWifiFailedFragment() {
        if (mActivityState == 0) {
            pendingFragment = "WifiFailedFragment";
            return;
        }
        WawaLog.debug("wgg", "current fragment=" + currentFragment);
        if ("WifiFailedFragment".equals(currentFragment)) {
            WawaLog.debug("wgg", "same page and renturn ");
            return;
        }
        titleView.setText("配置玩具");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        if (null != fragmentManager.findFragmentByTag(currentFragment))
            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
        if (null != fragmentManager.findFragmentByTag("WifiFailedFragment")) {
            transaction.show(fragmentManager.findFragmentByTag("WifiFailedFragment"));
        } else {
            transaction.add(R.id.fragment_container_rl, wifiFailedPage,
                    "WifiFailedFragment");
        }
        currentFragment = "WifiFailedFragment";
        transaction.commit();
    }

    /**
     * An empty or null name is ignored. Any previous player is released first so only one exists;
     * prepare() runs synchronously and the prepared and completion listeners take over after it.
     * If a setup call throws, the error is only printed and mediaPlayer keeps the unprepared
     * player for stopAudio to release.
     */
    public final void playAudio(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlaying = 1;
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(fileName);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(new ToneCompletionListener(
                        this));
                mediaPlayer.setOnPreparedListener(new SettingPreparedListener(
                        this));
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the SoftAP sender if one exists and removes pending messages 23 and 0; with no task it
     * still clears both messages.
     */
    public final void stopConfigTask() {
        if (configTask != null) {
            configTask.stopSend();
            configTask = null;
        }
        handler.removeMessages(23);
        handler.removeMessages(0);
    }

    /**
     * isPlaying is checked before stop() because stop() on a finished or unprepared player can
     * throw; release() then frees it and mediaPlaying returns to 0. With no player nothing
     * changes.
     */
    public final void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlaying = 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that SystemUtils.isScrollTooSoon reports as too close to the previous one are
        // dropped before the switch on the view id.
        if (SystemUtils.isScrollTooSoon())
            return;
        switch (view.getId()) {
            // next_bt and ap_wifi_next_bt follow the same steps: require an SSID, save the
            // credentials only when remembering is on, then go to the sound-wave instruction page.
            case R.id.next_bt:
                if (TextUtils.isEmpty(wifiMainPage.getSsid())) {
                    Toast.makeText(this, "请先填写wifi帐号密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppConfig.isSaveWifiInfo()) {
                    AppConfig.setWifiSsid(wifiMainPage.getSsid());
                    AppConfig.setWifiPassword(wifiMainPage.getPassword());
                }
                showWifiApInstructFragment();
                break;
            case R.id.wifi_guide_next_bt:
                showJoinGroupFragment(true);
                break;
            case R.id.wifi_guide_direct_bt:
                showWifiMainFragment(true);
                break;
            case R.id.join_group_cancel_bt:
                showJoinGroupFragment(false);
                break;
            case R.id.join_group_next_bt:
                // Checks run in order: empty number first, then membership in an existing group;
                // only after both pass is the loading dialog shown and the join request sent.
                String groupNumber = joinGroupPage.inputField.getText()
                        .toString();
                if (TextUtils.isEmpty(groupNumber)) {
                    messageToast.show("你没有输入家庭圈号码");
                    messageToast.delayDismiss(1500L);
                    return;
                }
                if (GroupManager.getInstance().hasGroup()) {
                    messageToast.show("你已存在一个家庭圈中");
                    messageToast.delayDismiss(1500L);
                    return;
                }
                // A fresh dialog is built for each attempt and stored in progressDialog so
                // dismissProgressDialog can close it; back cancels it, a touch outside does not.
                progressDialog = new Dialog(this, R.style.LoadingDialog);
                progressDialog.setContentView(R.layout.dialog_loading);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnDismissListener(dismissListener);
                progressDialog.setCancelable(true);
                progressDialog.show();
                // LoginCallback receives the typed number, so its reply refers to the same group
                // the user entered.
                ServerApi.getInstance(getApplicationContext()).joinGroupAsync(
                        groupNumber, new LoginCallback(this, groupNumber));
                break;
            // Shows the configuring page, and only when not already configuring sets up Cooee,
            // starts the sender thread and posts the timeout.
            case R.id.sound_config_next_bt:
                showWifiConfiguringFragment();
                if (!configuring) {
                    configuring = true;
                    int uid = AppConfig.getUid();
                    try {
                        // First use of Cooee; if its class fails to initialize or cannot be found,
                        // message 5 is sent, configuring is cleared, and break leaves the
                        // configuring page on screen with no thread or timeout started.
                        Cooee.SetPacketInterval(60);
                    } catch (ExceptionInInitializerError e1) {
                        handler.sendEmptyMessage(5);
                        configuring = false;
                        e1.printStackTrace();
                        break;
                    } catch (NoClassDefFoundError e2) {
                        handler.sendEmptyMessage(5);
                        configuring = false;
                        e2.printStackTrace();
                        break;
                    }
                    if (configThread == null) {
                        // CooeeSendTask receives the uid read just above.
                        configThread = new Thread(new CooeeSendTask(this, uid));
                    }
                    // Starting the same Thread a second time throws IllegalThreadStateException,
                    // which is swallowed here so a repeated start does not crash the activity.
                    try {
                        if (threadStarted == 0) {
                            configThread.start();
                        }
                    } catch (IllegalThreadStateException e) {
                    }
                    // Any earlier timeout is dropped first so only one is pending.
                    handler.removeMessages(0);
                    // 70秒后发出超时消息
                    handler.sendEmptyMessageDelayed(0, 70000L);
                }
                break;
            // Both cancel buttons run the same teardown as back from a configuring page.
            case R.id.wifi_failed_cancel_bt:
                configuring = false;
                handler.removeMessages(0);
                showWifiMainFragment(false);
                stopConfigTask();
                stopAudio();
                break;
            case R.id.wifi_timeout_cancel_bt:
                configuring = false;
                handler.removeMessages(0);
                showWifiMainFragment(false);
                stopConfigTask();
                stopAudio();
                break;
            case R.id.switch_ap_config_bt:
                showWifiMainFragment(false);
                break;
            // SoftAP path: the configuring page is switched inline with the same deferral and
            // hide/show steps as the show methods, but the SoftAP work below runs even when the
            // activity is stopped or the page is already shown.
            case R.id.ap_config_bt: {
                if (mActivityState == 0) {
                    pendingFragment = "WifiApConfigingFragment";
                } else {
                    WawaLog.debug("wgg", "current fragment=" + currentFragment);
                    if ("WifiApConfigingFragment".equals(currentFragment)) {
                        WawaLog.debug("wgg", "same page and renturn ");
                    } else {
                        titleView.setText("配置玩具");
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        if (null != fragmentManager.findFragmentByTag(currentFragment))
                            transaction.hide(fragmentManager.findFragmentByTag(currentFragment));
                        if (null != fragmentManager.findFragmentByTag("WifiApConfigingFragment")) {
                            transaction.show(fragmentManager.findFragmentByTag("WifiApConfigingFragment"));
                        } else {
                            transaction.add(R.id.fragment_container_rl, wifiApConfiguringPage,
                                    "WifiApConfigingFragment");
                        }
                        currentFragment = "WifiApConfigingFragment";
                        transaction.commit();
                    }
                }
                // Credentials are read from the credentials page at click time, not from
                // AppConfig.
                String ssid = wifiMainPage.getSsid();
                String key = wifiMainPage.getPassword();
                int uid = AppConfig.getUid();
                // Two workers run side by side: WifiConfigTask on a new thread and a
                // SoftApConnManager created only after stopConfigTask has ended any previous run.
                new Thread(new WifiConfigTask(this, ssid, key, uid)).start();
                stopConfigTask();
                // getSecurityType supplies 3, 1, 0 or -1 from the latest scan list.
                configTask = new SoftApConnManager(this, ssid, key, uid, getSecurityType(this, ssid));
                configTask.start();
                // timeoutSeconds is reset before posting, so the delay is 70 * 1000 = 70000 ms; 23
                // goes out at once and 0 after that delay, each after removing older copies.
                timeoutSeconds = 70;
                handler.removeMessages(23);
                handler.sendEmptyMessage(23);
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(
                        0,
                        timeoutSeconds * 1000);
                break;
            }
            case R.id.ap_wifi_next_bt:
                if (TextUtils.isEmpty(wifiMainPage.getSsid())) {
                    Toast.makeText(this, "请先填写wifi帐号密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppConfig.isSaveWifiInfo()) {
                    AppConfig.setWifiSsid(wifiMainPage.getSsid());
                    AppConfig.setWifiPassword(wifiMainPage.getPassword());
                }
                showWifiApInstructFragment();
                break;
            case R.id.smartlink_config_next_bt:
                if (TextUtils.isEmpty(wifiMainPage.getSsid())) {
                    Toast.makeText(this, "请先填写wifi帐号密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // SmartLink needs the phone itself on a connected WiFi network: no active network,
                // a disconnected one, or a non-WiFi type such as mobile data stops here with a
                // short notice.
                NetworkInfo activeNetInfo = connectivityManager
                        .getActiveNetworkInfo();
                if ((activeNetInfo == null) || (!activeNetInfo.isConnected())
                        || (activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI)) {
                    messageToast.show("手机必需先连接wifi.随便哪一个都可以哦");
                    messageToast.delayDismiss(1500L);
                    return;
                }
                if (AppConfig.isSaveWifiInfo()) {
                    AppConfig.setWifiSsid(wifiMainPage.getSsid());
                    AppConfig.setWifiPassword(wifiMainPage.getPassword());
                }
                showWifiSmartlinkInstructFragment();
                break;
            // Flips the stored preference and mirrors it on the credentials page checkbox; any
            // saved SSID and password are not cleared here.
            case R.id.remember_psd_btn:
                boolean isRememberWifiInfo = !AppConfig.isSaveWifiInfo();
                AppConfig.setSaveWifiInfo(isRememberWifiInfo);
                wifiMainPage.setRememberBox(isRememberWifiInfo);
                break;
            // Turns WiFi on if needed and requests a scan; startScan is asynchronous, so the list
            // read right after may come from an earlier scan.
            case R.id.ssid_entry:
                if (!wifiManager.isWifiEnabled())
                    wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                List<ScanResult> scanList = wifiManager.getScanResults();
                // With anchor = {100, 400, 600, 80}, the popup is 600 - 80 = 520 wide and placed
                // at x = 100 + 80 / 2 = 140, y = 400 + 80 = 480 in the main layout.
                int[] anchor = wifiMainPage.getAnchor();
                // The popup is built once with SsidSelectedListener and afterwards only refilled
                // with the newest scan list.
                if (wifiListPopup == null) {
                    wifiListPopup = new ItemPopupWindow(this, scanList, anchor[2] - anchor[3],
                            new SsidSelectedListener(this));
                } else {
                    wifiListPopup.setItems(scanList);
                }
                wifiListPopup.showAtLocation((View) findViewById(R.id.layout_main),
                        Gravity.LEFT | Gravity.TOP,
                        anchor[0] + (anchor[3] / 2), anchor[1] + anchor[3]);
                break;
            // Closes the flow: finishes the activity stored as SettingActivity in the
            // application's activity map, if present, then this one.
            case R.id.close_bt:
                if (DemoApplication.getInstance().activits.containsKey("SettingActivity")) {
                    Activity settingActivity = DemoApplication.getInstance().activits
                            .get("SettingActivity");
                    settingActivity.finish();
                }
                this.finish();
                break;
            case R.id.smartlink_help_bt:
                showWifiMainFragment(false);
                break;
            default:
                break;
        }
    }

    /**
     * Setup order matters: the views and fragment manager must exist, and every page fragment must
     * be constructed, before the show call at the end can add a page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏虚拟键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but not acquired; onResume acquires it and onPause releases it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "toysetting");
        fragmentManager = getSupportFragmentManager();
        fragmentContainer = (RelativeLayout) findViewById(R.id.fragment_container_rl);
        titleView = (TextView) findViewById(R.id.back_text_tv);
        nextButton = (TextView) findViewById(R.id.next_bt);
        nextButton.setOnClickListener(this);
        joinGroupPage = new InputFragment(this);
        wifiMainPage = new SmartLinkFragment(this, new SsidProvider(this));
        wifiGuidPage = new DualButtonFragment(this);
        wifiTimeoutPage = new ActionFragment2(this);
        wifiConfiguringPage = new WifiConfigFragment(this);
        wifiApConfiguringPage = new ApConfigFragment(this);
        wifiSmartlinkInstructPage = new CountdownFragment2(this);
        wifiApInstructPage = new CountdownFragment(this);
        joinGroupFailedPage = new ActionFragment(this);
        wifiSuccessPage = new GroupNumberFragment(this);
        wifiFailedPage = new HelpFragment(this);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Listens for WiFi state and network changes plus the two app broadcasts for configuration
        // success and failure; unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("com.telvato.parent.config_wifi_success");
        filter.addAction("com.telvato.parent.config_wifi_failed");
        registerReceiver(wifiReceiver, filter);
        messageToast = new TimedDialog(this);
        // The static tags may still hold values from an earlier instance, so they are cleared
        // before the first page is shown; if mActivityState is still 0 at this point, the guide
        // page request is parked and onResume shows it.
        currentFragment = null;
        pendingFragment = null;
        showWifiGuidFragment(true);
    }

    @Override
    protected void onDestroy() {
        // Unregister errors are swallowed so teardown continues; configuring, the SoftAP task,
        // messages 23 and 0, audio and the static tags are then cleared.
        try {
            unregisterReceiver(wifiReceiver);
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {
        }
        configuring = false;
        stopConfigTask();
        stopAudio();
        currentFragment = null;
        pendingFragment = null;
        // Only a request to the runtime; it does not guarantee a collection.
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same routing as back(); returns true to consume the key whenever one of the listed pages
        // is handled, otherwise the base class decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("WifiConfigingFragment".equals(currentFragment)
                    || "WifiApConfigingFragment".equals(currentFragment)
                    || "WifiTimeoutFragment".equals(currentFragment)
                    || "WifiFailedFragment".equals(currentFragment)) {
                configuring = false;
                handler.removeMessages(0);
                showWifiMainFragment(false);
                stopConfigTask();
                stopAudio();
                return true;
            } else if ("JoinGroupFailedFragment".equals(currentFragment)) {
                showJoinGroupFragment(false);
                return true;
            } else if ("WifiAPInstructFragment".equals(currentFragment)
                    || "WifiSmartlinkInstructFragment".equals(currentFragment)) {
                showWifiMainFragment(false);
                return true;
            } else if ("WifiMainFragment".equals(currentFragment)
                    || "JoinGroupFragment".equals(currentFragment)) {
                showWifiGuidFragment(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Whenever the activity leaves the foreground, the wake lock is released and any loading
        // dialog is closed.
        wakeLock.release();
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Replays the last page requested while the activity was stopped. Only these nine tags
        // are handled, and any other value is dropped when pendingFragment is cleared below.
        if (!TextUtils.isEmpty(pendingFragment)) {
            switch (pendingFragment) {
                case "WifiMainFragment":
                    showWifiMainFragment(true);
                    break;
                case "WifiGuidFragment":
                    showWifiGuidFragment(true);
                    break;
                case "JoinGroupFragment":
                    showJoinGroupFragment(true);
                    break;
                case "WifiConfigingFragment":
                    showWifiConfiguringFragment();
                    break;
                case "JoinGroupFailedFragment":
                    showJoinGroupFailedFragment();
                    break;
                case "WifiTimeoutFragment":
                    showWifiTimeoutFragment();
                    break;
                case "WifiSmartlinkInstructFragment":
                    showWifiSmartlinkInstructFragment();
                    break;
                case "WifiSuccessFragment":
                    showWifiSuccessFragment(pendingGroupNumber);
                    break;
                case "WifiFailedFragment":
                    showWifiFailedFragment();
                    break;
            }
        }
        pendingFragment = null;
        // Acquired on every resume to balance the release in onPause.
        wakeLock.acquire();
    }

    @Override
    protected void onStart() {
        // mActivityState becomes 1 before super.onStart, so page requests from this point commit
        // directly.
        mActivityState = 1;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // From here until the next onStart, show methods only record the requested tag.
        mActivityState = 0;
        super.onStop();
    }

    /**
     * A touch that reaches the activity hides the soft keyboard from the focused view unless the
     * window's soft input mode is already hidden; it always returns true, so the event is reported
     * as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        && getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
        return true;
    }
}
