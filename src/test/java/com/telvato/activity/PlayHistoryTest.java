/*
 * These tests cover the toy play history screen: the song list, playing a song on the phone,
 * commands sent to the toy, choosing among several toys, the song details page and a database
 * upgrade. Each test instance starts its own stub backend and stops it in tearDown. setUp logs in,
 * binds one toy, loads the binds into GroupManager and records that the toy played song 709, so
 * the history starts with one row. open() builds the screen and waits for that row. pushed()
 * checks what the backend forwarded to a device, and Waits.await polls until the screen or the
 * backend reaches the expected state.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.CollectionManager;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.ToyPlayManager;
import com.telvato.config.AppConfig;
import com.telvato.dao.ParentDbHelper;
import com.telvato.server.ServerApi;
import com.telvato.util.TimeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {
    /**
     * TOY2 is bound only in the multi-toy test; MP3 is the URL of song 709, and it appears in
     * pushes and in the details link.
     */
    static final String TOY = "A0B1C2D3E4F5", TOY2 = "A0B1C2D3E4F6", MP3 = "http://upload.qiniu.com/mp3/709.mp3";
    /**
     * As a field initializer this runs for every test instance, so each test gets a fresh backend
     * that tearDown stops.
     */
    private final BackendServer server = BackendServer.startWithProxy();
    private final Context app = RuntimeEnvironment.getApplication();
    private String me;

    @Before
    public void setUp() throws Exception {
        JSONObject login = new JSONObject(ServerApi.loginWeChat2("history"));
        me = login.getString("username");
        DemoApplication.getInstance().setUserName(me);
        AppConfig.setAesIv(login.getString("key"));
        server.bind(me, TOY);
        // The null callback means the result is seen only through GroupManager, which the next
        // line polls.
        ServerApi.getInstance(app).fetchBindsAsync(null);
        // Waits until the group holds exactly the one bound toy, because the screen opened without
        // "deviceid" uses it.
        Waits.await(() -> GroupManager.getInstance().getSortedMembers().size() == 1 && GroupManager.getInstance().getSortedMembers().contains(TOY));
        // The toy reports that it plays song 709 (the play-status push ends here).
        ToyPlayManager.getInstance().getSession(TOY).recordPlay("709", TOY, 0, TimeUtils.getServerTimeMillis(), 135);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The history as the news row (native://3) opens it: no "deviceid", so the group's toy. */
    private ToyPlayHistoryActivity open() throws InterruptedException {
        ToyPlayHistoryActivity a = Robolectric.buildActivity(ToyPlayHistoryActivity.class,
                new Intent(app, ToyPlayHistoryActivity.class)).setup().get();
        // Waits until the first laid-out row shows the title "小星星" for song 709.
        Waits.await(() -> a.historyList.getChildCount() > 0 && "小星星".equals(row(a, 0, R.id.tv_song_name).getText().toString()));
        return a;
    }

    /**
     * getChildAt indexes laid-out rows only, so i must be a visible position.
     */
    private static TextView row(ToyPlayHistoryActivity a, int i, int id) {
        return (TextView) a.historyList.getChildAt(i).findViewById(id);
    }

    /**
     * Pushes can carry JSON-escaped slashes ("\/"); unescaping them lets URLs be matched as
     * written.
     */
    private boolean pushed(String device, String text) {
        return server.pushes(device).stream().anyMatch(p -> p.replace("\\/", "/").contains(text));
    }

    @Test
    public void historyListsWhatTheToyPlayedWithTitlesAndTheSongNowPlaying() throws Exception {
        ToyPlayHistoryActivity a = open();
        assertEquals(TOY, a.deviceId);
        assertEquals("709", a.historyAdapter.getSongId(0));
        // The header title follows the song the toy session reports as playing.
        Waits.await(() -> "小星星".equals(a.titleText.getText().toString()));
    }

    @Test
    public void tappingASongPlaysItsMp3OnThePhoneUntilItEndsOrFails() throws Exception {
        // Registers the MP3 with ShadowMediaPlayer as lasting 2000 ms with no preparation delay,
        // so playback on the phone can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ToyPlayHistoryActivity a = open();
        ListView list = a.historyList;
        list.performItemClick(list.getChildAt(0), 0, 0);
        Waits.await(() -> "709".equals(a.historyAdapter.getPlayingSong()));
        // Three seconds of looper time pass the 2000 ms end, and completion clears the playing
        // song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, a.historyAdapter.getPlayingSong());

        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(2000, 0);
        // The replacement media fails with an IO error 500 ms into playback.
        broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), broken);
        Thread.sleep(250);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The error shows the toast "该歌曲无法播放" and clears the playing song.
        assertEquals("该歌曲无法播放", ShadowToast.getTextOfLatestToast());
        assertEquals(null, a.historyAdapter.getPlayingSong());
    }

    @Test
    public void controlsSendTheirCommandsAndTheScreenFollowsTheToysStatus() throws Exception {
        ToyPlayHistoryActivity a = open();
        a.historyList.getChildAt(0).findViewById(R.id.iv_song_push).performClick();
        // The row's push icon sends "id@playlist@url" for song 709 to the toy.
        Waits.await(() -> pushed(TOY, "709@playlist@" + MP3));
        a.findViewById(R.id.iv_music_mode).performClick();
        // Only the push count is checked for the play-mode tap.
        Waits.await(() -> server.pushes(TOY).size() >= 2);
        // DPAD right raises the seek bar; after 300 ms of looper time a push must carry the new
        // progress as "vol".
        a.progressSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Waits.await(() -> pushed(TOY, "\"vol\":" + a.progressSeekBar.getProgress()));
        // With the session stopped, tapping the play image must push "status":1.
        ToyPlayManager.getInstance().getSession(TOY).stopPlaying();
        a.findViewById(R.id.iv_device_playimg).performClick();
        Waits.await(() -> pushed(TOY, "\"status\":1"));

        // A status of vol 130 ends up as progress 100, play_mode 5 shows the loop icon, and the
        // stopped session leaves the title at "当前无播放".
        app.sendBroadcast(new Intent("com.telvato.parent.receiv.status").putExtra("data", "{\"vol\":130,\"play_mode\":5}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, a.progressSeekBar.getProgress());
        assertEquals(R.drawable.btn_loopmusic, shadowOf(a.musicModeIcon.getDrawable()).getCreatedFromResId());
        assertEquals("当前无播放", a.titleText.getText().toString());
    }

    @Test
    public void moreMenuCollectsPushesAndDeletesAndClearEmptiesTheHistory() throws Exception {
        ToyPlayHistoryActivity a = open();
        a.historyList.getChildAt(0).findViewById(R.id.iv_song_more).performClick();
        // The more-menu rows are used by position: 0 collects the song, 1 pushes it and 2 deletes
        // it, as the checks below show.
        ViewGroup tags = (ViewGroup) a.moreMenu.getContentView().findViewById(R.id.ll_view_content);
        tags.getChildAt(0).performClick();
        assertTrue(CollectionManager.getInstance().getCollectionList(me).contains("709"));
        // The menu is opened again before each choice.
        a.historyList.getChildAt(0).findViewById(R.id.iv_song_more).performClick();
        tags.getChildAt(1).performClick();
        Waits.await(() -> pushed(TOY, "709@playlist@" + MP3));
        a.historyList.getChildAt(0).findViewById(R.id.iv_song_more).performClick();
        tags.getChildAt(2).performClick();
        Waits.await(() -> a.historyAdapter.getCount() == 0);

        // A new play recorded for the toy shows up in the open list without reopening it.
        ToyPlayManager.getInstance().getSession(TOY).recordPlay("710", TOY, 0, TimeUtils.getServerTimeMillis(), 108);
        Waits.await(() -> a.historyAdapter.getCount() == 1);
        a.findViewById(R.id.tv_clear).performClick();
        // Clearing first asks through a confirm activity; answering code -2 with no data is enough
        // to empty the list.
        Intent confirm = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(confirm, -2, null);
        Waits.await(() -> a.historyAdapter.getCount() == 0);
    }

    @Test
    public void songDetailsPageSendsALinkedSongToTheToy() throws Exception {
        ToyPlayHistoryActivity a = open();
        a.findViewById(R.id.llyt_playing).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        // The details URL is the page address with the playing song's mp3 appended.
        assertEquals("http://www.toyapp.example/h5/app/detail.html?url=" + MP3, details.getStringExtra("url"));
        SongDetaiActivity page = Robolectric.buildActivity(SongDetaiActivity.class, details).setup().get();
        WebView web = page.webView;
        // Simulates the page following a link with id, mp3 and an encoded name; the screen must
        // push song 710 with its URL to the toy.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.toyapp.example/h5/app/detail.html?id=710&mp3=http://upload.qiniu.com/mp3/710.mp3&name=%E4%B8%A4");
        Waits.await(() -> pushed(TOY, "710@playlist@http://upload.qiniu.com/mp3/710.mp3@"));
    }

    @Test
    public void severalToysAreChosenInTheToyListBeforeSending() throws Exception {
        // Binding a second toy and reloading gives the group two members.
        server.bind(me, TOY2);
        ServerApi.getInstance(app).fetchBindsAsync(null);
        Waits.await(() -> GroupManager.getInstance().getSortedMembers().size() == 2);
        ToyPlayHistoryActivity a = open();
        a.historyList.getChildAt(0).findViewById(R.id.iv_song_more).performClick();
        ((ViewGroup) a.moreMenu.getContentView().findViewById(R.id.ll_view_content)).getChildAt(1).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        ToyListSelectActivity list = Robolectric.buildActivity(ToyListSelectActivity.class, pick).setup().get();
        // Confirm stays disabled until at least one toy is chosen; both rows are chosen here, so
        // both toys must receive 709.
        assertFalse(list.confirmView.isEnabled());
        list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
        list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
        assertTrue(list.confirmView.isEnabled());
        list.confirmView.performClick();
        Waits.await(() -> pushed(TOY, "709") && pushed(TOY2, "709"));

        // A listen request is built directly with time 10; the toy at row 1 is read from the
        // adapter because the row order is not fixed.
        ToyListSelectActivity listen = Robolectric.buildActivity(ToyListSelectActivity.class,
                new Intent(app, ToyListSelectActivity.class).putExtra("type", "listen").putExtra("time", 10)).setup().get();
        listen.listView.performItemClick(listen.listView.getChildAt(1), 1, 1);
        listen.confirmView.performClick();
        Waits.await(() -> pushed(listen.adapter.getToyId(1), "\"listen\":10"));
    }

    @Test
    public void listenAndQuickVoiceSentWhileTheServerIsUnreachableSayTheyFailed() throws Exception {
        // The proxy port is saved, then pointed at a port that was bound and closed again, so
        // requests to the backend cannot connect.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // Listen and quick voice each go through the same select-and-confirm path and must
            // both report the failure.
            for (Intent pick : new Intent[] {new Intent(app, ToyListSelectActivity.class).putExtra("type", "listen"),
                    new Intent(app, ToyListSelectActivity.class).putExtra("type", "qvoice").putExtra("qv_url", "http://qvoice.example/app/wx/qvoice/1.amr")}) {
                ToyListSelectActivity list = Robolectric.buildActivity(ToyListSelectActivity.class, pick).setup().get();
                list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
                list.confirmView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
                // The dialog's text must turn into "推送失败！玩具连接失败" once the request fails.
                Waits.await(() -> "推送失败！玩具连接失败".equals(shown.getText().toString()));
            }
        } finally {
            // Restores the saved port so later tests reach the backend again.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void songDetailsLinkWithAnEmptyNameStillSendsTheSong() throws Exception {
        // Built with no extras, and the link's name parameter is empty; the song must still be
        // pushed.
        SongDetaiActivity page = Robolectric.buildActivity(SongDetaiActivity.class).setup().get();
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                "http://www.toyapp.example/h5/app/detail.html?id=710&mp3=http://upload.qiniu.com/mp3/710.mp3&name=");
        Waits.await(() -> pushed(TOY, "710@playlist@http://upload.qiniu.com/mp3/710.mp3@"));
    }

    @Test
    public void upgradeFromVersion4KeepsTheDetailsOfASongPlayedTwice() throws Exception {
        // SQLiteDatabase.create(null) gives an in-memory database holding the version 4 history
        // table.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE toy_play_history(media_id TEXT, m_name TEXT, m_url TEXT, m_cost_time TEXT, m_toy_id TEXT, m_begin_time TEXT)");
        for (int i = 0; i < 2; i++) {
            // The same song is inserted twice, with begin times 0 and 1.
            db.execSQL("INSERT INTO toy_play_history VALUES('709', '小星星', '" + MP3 + "', '135', '" + TOY + "', '" + i + "')");
        }
        // Upgrading from 4 to 7 must leave a songsinfo row for 709 that still has its name.
        ParentDbHelper.getInstance(app).onUpgrade(db, 4, 7);
        Cursor song = db.rawQuery("SELECT s_name FROM songsinfo WHERE s_media_id = '709'", null);
        assertTrue(song.moveToFirst());
        assertEquals("小星星", song.getString(0));
    }
}
