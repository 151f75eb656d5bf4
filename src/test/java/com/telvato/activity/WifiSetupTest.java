/*
 * Drives the toy setup screen under Robolectric against the local backend stub. setUp signs in as
 * the account "me", fakes three scanned Wi-Fi networks and builds ToySettingActivity. Each test
 * then taps through the screen's pages and checks which page ToySettingActivity.currentFragment
 * names. Taps go through click, which waits out the screen's tap guard and flushes the main
 * looper; background work is awaited with Waits, and timed steps are driven by moving the looper's
 * clock with idleFor. The access point tests open a loopback ServerSocket on port 45555 to receive
 * the Wi-Fi settings the screen sends. tearDown stops the configuration task and the server.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WifiSetupTest {
    /**
     * Toy id that the tests bind to an account on the stub server; after the bind, a fresh login
     * of that account reports its group id.
     */
    static final String TOY = "A0B1C2D3E4F5";
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server; tearDown
     * stops it.
     */
    private final BackendServer server = BackendServer.startWithProxy();
    /**
     * User name of the account signed in by setUp; the smart link test binds the toy to this
     * account.
     */
    private String me;
    private ToySettingActivity activity;
    private ActivityController<ToySettingActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Signed in as the login screens leave it: user name, uid and the key that signs requests.
        JSONObject account = new JSONObject(ServerApi.loginWeChat2("me"));
        me = account.getString("username");
        DemoApplication.getInstance().setUserName(me);
        AppConfig.setUid(account.getInt("uid"));
        AppConfig.setAesIv(account.getString("key"));
        GroupManager.getInstance().logout();
        // Three networks: the toy's access point "itoybaby_ap", "HomeWifi" with WPA2, and "Cafe"
        // with only [ESS], which means no security; the list test expects exactly these three rows
        // and picks position 2, which is Cafe.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("itoybaby_ap", "00:11:22:33:44:77", "[WPA2-PSK-CCMP]", -30, 2462),
                ShadowScanResult.newInstance("HomeWifi", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:66", "[ESS]", -70, 2437)));
        // The discover screen's "connect a toy" prompt opens the setup with a plain intent.
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume until it is visible, so the
        // first page is on screen when a test begins.
        screen = Robolectric.buildActivity(ToySettingActivity.class, new Intent(app, ToySettingActivity.class)).setup();
        activity = screen.get();
    }

    @After
    public void tearDown() {
        // The flag is cleared and the configuration task stopped because several tests end while
        // setup is still running.
        activity.configuring = false;
        activity.stopConfigTask();
        server.stop();
    }

    /**
     * Signs in another account by code through the stub backend; a new code gives a new account,
     * as BackendServerTest checks, and the same code gives the same one.
     */
    static String login(String code) throws Exception {
        return new JSONObject(ServerApi.loginWeChat2(code)).getString("username");
    }

    void click(int id) throws InterruptedException {
        // The screen ignores taps less than 200 ms (wall clock) apart.
        Thread.sleep(210);
        // Robolectric's looper clock is separate from the wall clock, so the sleep alone does not
        // run delayed work; moving the clock 300 ms runs what became due before the tap, and idle
        // afterwards runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void fillWifi() throws InterruptedException {
        // Opens the Wi-Fi page through the direct button; the access point tests later expect
        // "HomeWifi" and "secret88" in the JSON the toy receives.
        click(R.id.wifi_guide_direct_bt);
        ((EditText) activity.findViewById(R.id.wifilink_ssid)).setText("HomeWifi");
        ((EditText) activity.findViewById(R.id.wifilink_password)).setText("secret88");
    }

    /** Fills the Wi-Fi page, starts the access point setup and lets the phone join the toy's access point. */
    void startAccessPointSetupAndJoinTheToy() throws InterruptedException {
        fillWifi();
        click(R.id.ap_wifi_next_bt);
        // Moves the looper clock 8 s. This is the same wait after which the smart link path shows
        // its next button enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        click(R.id.ap_config_bt);
        // The phone is made to look joined to itoybaby_ap: its connection info gets that SSID, and
        // a NETWORK_STATE_CHANGED broadcast carries a connected Wi-Fi NetworkInfo.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("itoybaby_ap");
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // The broadcast's receiver runs on the main looper, so it has run only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joiningByNumberReachesTheBackendAndShowsTheGroup() throws Exception {
        String owner = login("owner");
        server.bind(owner, TOY);
        // Logs the owner in again, because the login above returned before the bind and so had no
        // group id yet.
        String group = new JSONObject(ServerApi.loginWeChat2("owner")).getString("groupid");

        // The guide's next button leads to the join page, where the group number is typed into
        // deviceName.
        click(R.id.wifi_guide_next_bt);
        ((EditText) activity.findViewById(R.id.deviceName)).setText(group);
        click(R.id.join_group_next_bt);

        // Waits.await polls up to 100 times, 50 ms apart, running the main looper each time. The
        // success page must then show the group in three places: on the screen, in GroupManager
        // and in the server's record of "me".
        Waits.await(() -> "WifiSuccessFragment".equals(ToySettingActivity.currentFragment));
        assertEquals(group, ((TextView) activity.findViewById(R.id.wifilink_group_number)).getText().toString());
        assertEquals(group, GroupManager.getInstance().getGroupId());
        assertEquals(group, new JSONObject(ServerApi.loginWeChat2("me")).getString("groupid"));
    }

    @Test
    public void wifiPageTakesTheSsidFromTheScanAndRemembersIt() throws Exception {
        click(R.id.wifi_guide_direct_bt);
        click(R.id.ssid_entry);
        PopupWindow popup = activity.wifiListPopup;
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list_wifi_info);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the third scan result, "Cafe", which the SSID field must then hold.
        list.performItemClick(null, 2, 2);
        assertEquals("Cafe", ((EditText) activity.findViewById(R.id.wifilink_ssid)).getText().toString());

        // The remember button sets both the saved flag and the checkbox; the SSID is checked only
        // after the next tap, which stores it.
        click(R.id.remember_psd_btn);
        assertTrue(AppConfig.isSaveWifiInfo());
        assertTrue(((CheckBox) activity.findViewById(R.id.wifilink_remember_box)).isChecked());
        click(R.id.ap_wifi_next_bt);
        assertEquals("Cafe", AppConfig.getWifiSsid());
    }

    @Test
    public void anEmptyNumberIsRefusedAndAnUnknownOneShowsTheFailedPageWithRetry() throws Exception {
        click(R.id.wifi_guide_next_bt);
        click(R.id.join_group_next_bt);
        // With an empty number no progress dialog appears. "99999" is bound to no toy, so the
        // failed page follows, and its cancel button returns to the join page.
        assertTrue(activity.progressDialog == null);
        ((EditText) activity.findViewById(R.id.deviceName)).setText("99999");
        click(R.id.join_group_next_bt);
        Waits.await(() -> "JoinGroupFailedFragment".equals(ToySettingActivity.currentFragment));
        click(R.id.join_group_cancel_bt);
        assertEquals("JoinGroupFragment", ToySettingActivity.currentFragment);
    }

    void startSmartLink() throws InterruptedException {
        // The phone is given an active, connected Wi-Fi network before the smart link page is
        // reached.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fillWifi();
        click(R.id.smartlink_config_next_bt);
        // The sound page's next button starts disabled and is enabled after 8 s on the looper
        // clock. Tapping it leaves the screen on WifiConfigingFragment with configuring true, the
        // state from which the three smart link tests branch.
        assertTrue(!activity.findViewById(R.id.sound_config_next_bt).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(activity.findViewById(R.id.sound_config_next_bt).isEnabled());
        click(R.id.sound_config_next_bt);
        assertEquals("WifiConfigingFragment", ToySettingActivity.currentFragment);
        assertTrue(activity.configuring);
    }

    @Test
    public void smartLinkFindsTheNewBindingAndShowsTheGroupNumberWithNoTimeoutAfter() throws Exception {
        startSmartLink();
        // The toy joins the Wi-Fi and binds; every fourth send the screen asks getbinduser.
        server.bind(me, TOY);
        String group = new JSONObject(ServerApi.loginWeChat2("me")).getString("groupid");

        // 3 s of wall time, plus up to 5 s inside Waits.await, give the screen's polling time to
        // see the new binding.
        Thread.sleep(3000);
        Waits.await(() -> "WifiSuccessFragment".equals(ToySettingActivity.currentFragment));
        assertEquals(group, ((TextView) activity.findViewById(R.id.wifilink_group_number)).getText().toString());
        // 70 s is the span after which the timeout test sees WifiTimeoutFragment, so staying on
        // the success page shows that success cancelled the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("WifiSuccessFragment", ToySettingActivity.currentFragment);
    }

    @Test
    public void failedBroadcastShowsTheFailedPage() throws Exception {
        startSmartLink();
        activity.sendBroadcast(new Intent("com.telvato.parent.config_wifi_failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WifiFailedFragment", ToySettingActivity.currentFragment);
        assertTrue(!activity.configuring);
    }

    @Test
    public void smartLinkWithoutAnswerShowsTheTimeoutPageAfter70Seconds() throws Exception {
        startSmartLink();
        // The timer starts at the sound page tap: at 69 s of looper time the screen is still
        // configuring, and at 70 s the timeout page is shown and configuring is false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(69));
        assertEquals("WifiConfigingFragment", ToySettingActivity.currentFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("WifiTimeoutFragment", ToySettingActivity.currentFragment);
        assertTrue(!activity.configuring);
    }

    @Test
    public void toneSetupWritesAndPlaysTheToneFile() throws Exception {
        String tone = AppConfig.getToneFilePath();
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can play it; here that is 1000 ms of duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        fillWifi();
        click(R.id.ap_wifi_next_bt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        click(R.id.ap_config_bt);

        Waits.await(() -> activity.mediaPlayer != null && activity.mediaPlayer.isPlaying());
        byte[] wav = Files.readAllBytes(new File(tone).toPath());
        // A WAV file starts with "RIFF", and its standard header is 44 bytes long, so a longer
        // file holds audio data after the header.
        assertEquals("RIFF", new String(wav, 0, 4));
        assertTrue(wav.length > 44);

        // Cancelling from the timeout page returns to the main Wi-Fi page and leaves mediaPlayer
        // null.
        click(R.id.wifi_timeout_cancel_bt);
        assertEquals("WifiMainFragment", ToySettingActivity.currentFragment);
        assertTrue(activity.mediaPlayer == null);
    }

    @Test
    public void toneSetupAlsoSendsTheWifiThroughTheToysAccessPoint() throws Exception {
        System.setProperty("softap.gateway", "127.0.0.1");
        // softap.gateway points the send at loopback. The socket accepts one pending connection,
        // and if nothing connects within 15 s, accept throws and the test fails.
        try (ServerSocket toy = new ServerSocket(45555, 1, InetAddress.getLoopbackAddress())) {
            toy.setSoTimeout(15000);
            startAccessPointSetupAndJoinTheToy();
            try (Socket sent = toy.accept()) {
                // readAllBytes reads until the screen closes its side, so the whole JSON arrives
                // before it is parsed.
                JSONObject config = new JSONObject(new String(sent.getInputStream().readAllBytes(), "UTF-8"));
                assertEquals("HomeWifi", config.getString("ssid"));
                assertEquals("secret88", config.getString("pwd"));
                // For HomeWifi, which the scan shows as WPA2-PSK, the security value sent is 3;
                // uid is the one that setUp stored in AppConfig.
                assertEquals(3, config.getInt("security"));
                assertEquals(AppConfig.getUid(), config.getInt("uid"));
            }
        }
    }

    @Test
    public void aSuccessWhileStoppedShowsTheGroupNumberOnReturn() throws Exception {
        // The success arrives while the activity is paused and stopped; the page and its group
        // number must be there once the activity is started and resumed again.
        activity = screen.pause().stop().get();
        activity.showWifiSuccessFragment("10002");
        screen.start().resume();
        assertEquals("WifiSuccessFragment", ToySettingActivity.currentFragment);
        assertEquals("10002", ((TextView) activity.findViewById(R.id.wifilink_group_number)).getText().toString());
    }

    @Test
    public void theWifiPageSurvivesTheScreenBeingRecreated() throws Exception {
        click(R.id.wifi_guide_direct_bt);
        // The test passes if recreating the activity on the Wi-Fi page and running its queued work
        // throws nothing.
        activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAccessPointSendIsRetriedWhenTheToyIsNotListeningYet() throws Exception {
        startAccessPointSetupAndJoinTheToy();
        // The first attempt, at most one 3 s round later, finds no toy listening.
        Thread.sleep(3500);
        // The port opens only after the first attempt has failed, so a connection accepted within
        // 10 s can only come from a later attempt.
        try (ServerSocket toy = new ServerSocket(45555, 1, InetAddress.getLoopbackAddress())) {
            toy.setSoTimeout(10000);
            try (Socket sent = toy.accept()) {
                assertEquals("HomeWifi", new JSONObject(new String(sent.getInputStream().readAllBytes(), "UTF-8")).getString("ssid"));
            }
        }
    }
}
