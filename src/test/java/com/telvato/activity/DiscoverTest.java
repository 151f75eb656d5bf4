/*
 * Robolectric tests of the discover screen. Most tests tap an area of FindMoreActivity through
 * tap, build the activity named in the Intent it starts, and then check one of three things: the
 * URL its WebView loads, how its progress bar follows page loading, or what reaches the backend
 * through a page's "Android" bridge. signIn runs before every test with this instance's login code
 * and empties GroupManager, so a test sees no toy until it calls withToys. The backend lives for
 * the whole class, and tearDown drains the main looper so that one test's replies settle before
 * the next test starts.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.WebViewActivity;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * Device id that withToys binds to the user; the alarm and FM tests expect it in the clock
     * page URL, the saved service and the pushes.
     */
    static final String TOY = "A0B1C2D3E4F5";
    static BackendServer server; // one per class, so each test signs in a user of its own
    /**
     * Set once per test instance, so each test logs in with a new code; signIn and withToys both
     * send this same code and expect the same account back.
     */
    String code = "discover-" + System.nanoTime();
    /**
     * With no toy bound, this name is also the deviceid expected in the check-it-out and
     * time-capsule URLs.
     */
    String user;

    @Before
    public void signIn() throws Exception {
        JSONObject login = new JSONObject(ServerApi.loginWeChat2(code));
        user = login.getString("username");
        DemoApplication.getInstance().setUserName(user);
        // Emptying the group here is why withoutAToyTheAlarmOffersToConnectOne sees no toy.
        GroupManager.getInstance().clearAll();
        AppConfig.setAesIv(login.getString("key")); // as the sign-in screens store it
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300); // lets replies still on their way land in this test
        // Runs every main-looper task due within the next 3 s, so delayed callbacks finish before
        // the group is cleared below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GroupManager.getInstance().clearAll();
    }

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.startWithProxy();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Binds each toy on the server, then logs in again because the new reply carries the groupid
     * and hxgroupid that refreshGroup2 needs; the toys reach GroupManager in the order given. Call
     * it only after signIn has set user.
     */
    void withToys(String... toys) throws Exception {
        for (String toy : toys) server.bind(user, toy);
        JSONObject login = new JSONObject(ServerApi.loginWeChat2(code));
        GroupManager.getInstance().refreshGroup2(user, login.getString("groupid"), login.getString("hxgroupid"), new ArrayList<>(Arrays.asList(toys)));
    }

    /** Taps an area of the discover screen (opened by MainActivity with no extras) and returns what it opens. */
    static Intent tap(int area) {
        FindMoreActivity discover = Robolectric.setupActivity(FindMoreActivity.class);
        discover.findViewById(area).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing, as with the alarm area without a toy, where a
        // dialog opens instead.
        return shadowOf(discover).getNextStartedActivity();
    }

    static String loadedUrl(Class<? extends android.app.Activity> screen, Intent intent) {
        // The cast below assumes the screen's layout has R.id.webview.
        android.app.Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void withoutAToyTheAlarmOffersToConnectOne() {
        FindMoreActivity discover = Robolectric.setupActivity(FindMoreActivity.class);
        discover.findViewById(R.id.alarm_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no toy, the alarm tap shows a dialog; its OK button is what starts
        // ToySettingActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(ToySettingActivity.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkItOutLoadsThePageForTheUser() {
        // No toy is bound here, so the user name fills both the username and deviceid parameters.
        assertEquals("http://toyapp.example/v2_query/query.html?username=" + user + "&deviceid=" + user,
                loadedUrl(BabyChickoutActivity.class, tap(R.id.out_area)));
    }

    @Test
    public void timeCapsulesLoadThePageForTheUser() {
        assertEquals("http://www.toyapp.example/v2_query/timeCapsules.html?username=" + user + "&deviceid=" + user,
                loadedUrl(BabyCollectActivity.class, tap(R.id.capsules_area)));
    }

    /** Opens the page and runs its clients' callbacks as the WebView does while pages load. */
    static void showsTheBarWhileLoading(Class<? extends android.app.Activity> screen, Intent intent) {
        // Drives the clients by hand: a start shows the bar, and progress 60 is copied into the
        // bar while it stays visible. A finish hides the bar, and a new start followed by progress
        // 100 must also leave it hidden.
        android.app.Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        ProgressBar bar = page.findViewById(R.id.progress_bar);
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void checkItOutAndTimeCapsulesShowTheBarWhileTheirPagesLoad() {
        showsTheBarWhileLoading(BabyChickoutActivity.class, tap(R.id.out_area));
        showsTheBarWhileLoading(BabyCollectActivity.class, tap(R.id.capsules_area));
    }

    @Test
    public void theAlarmIsSavedForTheToy() throws Exception {
        // With a single toy, the alarm tap goes straight to BabyAlarmActivity, whose clock URL
        // carries that toy.
        withToys(TOY);
        Intent intent = tap(R.id.alarm_area);
        BabyAlarmActivity alarm = Robolectric.buildActivity(BabyAlarmActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/html/clock.html?userid=" + user + "&deviceid=" + TOY,
                shadowOf(alarm.webView).getLastLoadedUrl());
        // the page's save button calls the bridge as clock.html does
        ((AlarmWebBridge) shadowOf(alarm.webView).getJavascriptInterface("Android")).saveAlarmInfo(
                "{\"time\":\"07:30\",\"freq\":\"1,1,1,1,1,0,0\",\"item\":\"709@mediatype@http://mp3.media.example/a.mp3\",\"mode\":\"open\"}");
        Waits.awaitAdvancing(() -> alarm.isFinishing());
        // The first type-3 service for the user keeps the alarm JSON as URL-safe Base64 in "info";
        // decoding it lets the test look for the time and mode it sent.
        String info = new String(Base64.decode((String) server.services(user, 3).get(0).get("info"), Base64.URL_SAFE));
        assertEquals(TOY, server.services(user, 3).get(0).get("deviceid"));
        assertTrue(info, info.contains("\"time\":\"07:30\"") && info.contains("\"mode\":\"open\""));
    }

    @Test
    public void anAlarmThePageGetsWrongClosesTheWaitDialog() throws Exception {
        withToys(TOY);
        BabyAlarmActivity alarm = Robolectric.buildActivity(BabyAlarmActivity.class, tap(R.id.alarm_area)).setup().get();
        ((AlarmWebBridge) shadowOf(alarm.webView).getJavascriptInterface("Android")).saveAlarmInfo("{}");
        // "{}" has none of an alarm's fields; the test only needs a wait dialog to have been
        // created and to be hidden again.
        Waits.awaitAdvancing(() -> alarm.loadingDialog != null && !alarm.loadingDialog.isShowing());
    }

    @Test
    public void withSeveralToysTheAlarmPicksOneFirst() throws Exception {
        // With two toys, the alarm tap goes to DeviceManagerActivity with type "alarm" so that a
        // toy is picked first.
        withToys(TOY, "A0B1C2D3E4F6");
        Intent intent = tap(R.id.alarm_area);
        assertEquals("alarm", intent.getStringExtra("type"));
        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class, intent).setup().get();
        // Position 1 is the second toy; its id comes back in "device" and must reappear as
        // deviceid in the clock URL.
        devices.listView.performItemClick(null, 1, 1);
        Intent next = shadowOf(devices).getNextStartedActivity();
        String device = next.getStringExtra("device");
        assertEquals("file:///android_asset/html/clock.html?userid=" + user + "&deviceid=" + device,
                loadedUrl(BabyAlarmActivity.class, next));
    }

    @Test
    public void comicsOpenInTheWebView() {
        Intent intent = tap(R.id.elec_comic_area);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://xiaoqu.qq.com/mobile/article_detail.html?useCacheImg=&_bid=&_wv=1027#bid=162958&pid=1048814-1435565850&source=barindex&viewPreLoad=0&from=wsqjump&webview=1",
                loadedUrl(WebViewActivity.class, intent));
    }

    @Test
    public void moreShowsBannersAndTilesThatOpenTheBuildingPage() {
        AboutMoreActivity more = Robolectric.buildActivity(AboutMoreActivity.class, tap(R.id.setting_area)).setup().get();
        // The banner pager must hold two pages, and the first tile of toyGrid3 must open
        // BuildingActivity.
        assertEquals(2, more.bannerPager.getAdapter().getCount());
        GridView grid = more.toyGrid3;
        grid.performItemClick(null, 0, 0);
        assertEquals(BuildingActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anFmSongIsPushedToTheToy() throws Exception {
        withToys(TOY);
        BabyFMActivity fm = Robolectric.setupActivity(BabyFMActivity.class);
        assertEquals("file:///android_asset/html/index.html", shadowOf(fm.webView).getLastLoadedUrl());
        // a tap on a song in index.html calls the bridge
        ((FMJsBridge) shadowOf(fm.webView).getJavascriptInterface("Android")).onClick("http://mp3.media.example/fm/709.mp3", "小星星", "709");
        // onClick gets the song URL, title and id; the test waits for a push to TOY and checks
        // that the push holds the id followed by "@", the same shape as the alarm's item field.
        Waits.awaitAdvancing(() -> !server.pushes(TOY).isEmpty());
        assertTrue(server.pushes(TOY).get(0), server.pushes(TOY).get(0).contains("709@"));
    }
}
