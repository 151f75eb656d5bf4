/*
 * Robolectric tests of the favourites screens: saved song lists, favourite song playback, song
 * search, and chat voice clips that are joined, then kept as a time capsule or shared. Each test
 * instance starts its own backend in a field initializer and stops it in tearDown. setUp signs in
 * with a fixed login code and makes every clip the media player opens last 3000 ms. That length is
 * why the playback tests idle 4 s before they expect the player or animation to be gone, and it
 * matches the 3" subtitles the clip tests wait for.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.CollectionManager;
import com.telvato.config.AppConfig;
import com.telvato.dao.MusicListDao;
import com.telvato.server.ServerApi;
import com.telvato.ui.DownloadTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * The broken media info is keyed on this data source, so it only applies if the favourite song
     * "709" is served from this URL.
     */
    static final String MP3 = "http://upload.qiniu.com/mp3/709.mp3";
    /**
     * A field initializer, so every test instance gets its own server.
     */
    private final BackendServer server = BackendServer.startWithProxy();
    private final Context app = RuntimeEnvironment.getApplication();
    private String me;

    @Before
    public void setUp() throws Exception {
        JSONObject login = new JSONObject(ServerApi.loginWeChat2("favourites"));
        me = login.getString("username");
        DemoApplication.getInstance().setUserName(me);
        AppConfig.setAesIv(login.getString("key"));
        // Any clip plays for 3 s on the phone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A finger's tap on the left of a row, as the list gets it from the screen. */
    static void tapRow(ListView list, int index) {
        // Sends a real touch down and up 5 px in from the row's left edge at its vertical centre,
        // so the list runs its own click path. The index is a child index, which matches the
        // adapter position only while the list shows its first row at the top.
        View row = list.getChildAt(index);
        float x = row.getLeft() + 5, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The list posts the click, so the looper is run on for 1 s before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Chat voice clips as the chat's selection hands them over: AMR files of 12.2 kbit/s frames. */
    private static String[] clips() throws IOException {
        // Writes two temporary files, each a 6-byte "#!AMR\n" header followed by 50 frames of 32
        // bytes, which is 6 + 1600 = 1606 bytes; only the first byte of each frame is set, and the
        // rest are zero.
        String[] paths = new String[2];
        for (int i = 0; i < paths.length; i++) {
            File f = File.createTempFile("clip", ".amr");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("#!AMR\n".getBytes());
                for (int n = 0; n < 50; n++) {
                    byte[] frame = new byte[32];
                    frame[0] = 0x3C;
                    out.write(frame);
                }
            }
            paths[i] = f.getPath();
        }
        return paths;
    }

    @Test
    public void favouritesScreenOpensAndDeletesSongLists() throws Exception {
        // Saving the recent item creates a song list that shows as the last row of the screen.
        CollectionManager.getInstance().saveRecentItem("睡前故事");
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView lists = (ListView) a.findViewById(R.id.lv_list);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadTask list = a.adapter.getTask(a.adapter.getCount() - 1);
        assertEquals("睡前故事", list.listName);

        tapRow(lists, a.adapter.getCount() - 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCollectionDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(list.listId, open.getLongExtra("list_id", 0));
        assertEquals("睡前故事", open.getStringExtra("list_name"));
        a.findViewById(R.id.rlyt_list).performClick();
        // The rlyt_list entry opens the details with list_id -1, the id the favourite-songs test
        // also uses.
        assertEquals(-1L, shadowOf(a).getNextStartedActivity().getLongExtra("list_id", 0));

        // The number view of a row deletes that list from the recent items and from MusicListDao.
        lists.getChildAt(a.adapter.getCount() - 1).findViewById(R.id.number).performClick();
        assertFalse(CollectionManager.getInstance().getRecentItems().contains(list));
        assertTrue(new MusicListDao(app).getAllLists(me).stream().noneMatch(t -> ((DownloadTask) t).listId == list.listId));
    }

    @Test
    public void favouriteSongsPlayOnThePhoneUntilTheyEndOrFail() throws Exception {
        CollectionManager.getInstance().addItem(me, "709");
        MyCollectionDetailsActivity a = Robolectric.buildActivity(MyCollectionDetailsActivity.class,
                new Intent(app, MyCollectionDetailsActivity.class).putExtra("list_id", -1L).putExtra("list_name", "我的最爱")).setup().get();
        ListView songs = (ListView) a.findViewById(R.id.lv_songs);
        // The song's name "小星星" comes from the server, so the test waits until the first row shows
        // it.
        Waits.await(() -> songs.getChildCount() > 0 && "小星星".equals(((TextView) songs.getChildAt(0).findViewById(R.id.name)).getText().toString()));
        assertEquals("我的最爱", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        songs.getChildAt(0).findViewById(R.id.item_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After 4 s the 3 s clip has ended and the screen has dropped its player.
        assertNull(a.mediaPlayer);

        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // This clip fails at 500 ms with an I/O error, and the player must again be dropped within
        // 1 s.
        broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), broken);
        songs.getChildAt(0).findViewById(R.id.item_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(a.mediaPlayer);
    }

    @Test
    public void searchFindsSongsAndATappedResultIsCollected() throws Exception {
        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        favourites.findViewById(R.id.llyt_search).performClick();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        ListView results = (ListView) a.findViewById(R.id.lv_result);

        a.findViewById(R.id.tv_search).performClick(); // an empty query
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty query sends no request, so the loading dialog is not left showing.
        assertFalse(a.loadingDialog.isShowing()); // no request, so no "没有搜索结果"

        a.findViewById(R.id.iv_voice).performClick();
        // The voice button leaves listening false.
        assertFalse(a.listening);

        a.searchInput.setText("小星");
        a.findViewById(R.id.tv_search).performClick();
        // Waits until the adapter holds one result and the list has laid out its row.
        Waits.await(() -> a.resultAdapter.getCount() == 1 && results.getChildCount() == 1);
        assertEquals("小星星", ((TextView) results.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());
        results.getChildAt(0).findViewById(R.id.tv_collect).performClick();
        // Collecting the result adds song id "709" to the user's collection.
        assertTrue(CollectionManager.getInstance().getCollectionList(me).contains("709"));
    }

    @Test
    public void chatVoicesAreJoinedPlayedAndKeptAsATimeCapsule() throws Exception {
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class,
                new Intent(app, CollectionActivity.class).putExtra("paths", clips())).setup().get();
        Waits.await(() -> "3\"".equals(a.subTipView.getText().toString()));
        // The joined file is expected to be 6 + 2 × (50 × 32 + 5 × 6) = 6 + 2 × 1630 = 3266 bytes
        // for the two clips.
        assertEquals(6 + 2 * (50 * 32 + 5 * 6), new File(a.playPath).length());

        ((View) a.findViewById(R.id.play).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After the 3 s clip ends, the play animation must be cleared.
        assertNull(a.animation);

        a.descriptionInput.setText("宝宝第一次唱歌");
        Thread.sleep(250);
        a.onCollect(null);
        Waits.await(() -> a.isFinishing());
        // Keeping the capsule must upload a file under the voice path and record one type-2
        // service whose deviceid is the user.
        Waits.await(() -> server.hasFile("upload.qiniu.com/voice/") && server.services(me, 2).size() == 1);
        Map<String, Object> capsule = server.services(me, 2).get(0);
        assertEquals(me, capsule.get("deviceid"));
    }

    @Test
    public void chatVoicesAreSharedAsAPageOnWeChat() throws Exception {
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("paths", clips())).setup().get();
        Waits.await(() -> "3\"".equals(a.subtitleText.getText().toString()));
        Thread.sleep(250);
        ((View) a.findViewById(R.id.play).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mediaPlayer.isPlaying());

        a.findViewById(R.id.share_timeline).performClick();
        Waits.await(() -> a.isFinishing());
        // The share button must set the static shareChannel to 1, and the recorded type-1 service
        // must carry category "1".
        assertEquals(1, ShareActivity.shareChannel);
        Waits.await(() -> server.hasFile("upload.qiniu.com/voice/") && server.services(me, 1).size() == 1);
        assertEquals("1", String.valueOf(server.services(me, 1).get(0).get("category")));
    }
}
