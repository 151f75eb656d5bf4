/*
 * Robolectric tests of the family chat screen, CopyOfChatActivity, each run against a
 * BackendServer started before the test and stopped after it. signIn creates a parent whose family
 * group holds the toy TOY and logs that parent in to the IM layer, so each test opens the chat as
 * a signed-in family member. Tests seed the conversation with message(), open the screen, reach a
 * row through row() and drive screens started for result through answer(). They then check the
 * adapter, started intents, toasts and the server's recorded pushes to the toy. waitFor advances
 * the main looper and real time together, because sends, downloads and pushes finish on other
 * threads.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.activity.ShareActivity;
import com.telvato.activity.ToyListSelectActivity;
import com.telvato.activity.TranslationActivity;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.biz.impl.GroupManager;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;
import com.telvato.util.VoicePlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * The DeviceSleep shadow is active for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatScreenTest.DeviceSleep.class)
public class ChatScreenTest {
    /** The recorder's level poller sleeps as on a device instead of moving the test clock. */
    @Implements(SystemClock.class)
    public static class DeviceSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the sleeping thread can still see it and end.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The toy's id: bound to the user at sign-in, used as the sender of incoming messages and as
     * the key for reading the server's pushes.
     */
    private static final String TOY = "A0B1C2D3E4F5";
    /**
     * Content of every voice file the tests write; it begins with the AMR file header.
     */
    private static final byte[] AMR = "#!AMR\n voice".getBytes();
    /**
     * Ignores every result; tests poll the message status or the server state instead.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };
    private BackendServer server;
    private String user;
    /**
     * The family's IM group id, which receives every group message the tests build.
     */
    private String hxGroup;

    /** Signed in as LoginHomeActivityV2.loginSuccess leaves it: a parent whose family has the toy. */
    @Before
    public void signIn() throws Exception {
        server = BackendServer.startWithProxy();
        // Reports external storage as mounted, so code that checks the storage state proceeds.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first login only creates the account and yields its username, which bind needs.
        user = new JSONObject(ServerApi.loginWeChat2("chat")).getString("username");
        server.bind(user, TOY);
        // Logging in again after the bind returns the family fields read below: password, uid,
        // key, groupid and hxgroupid.
        JSONObject login = new JSONObject(ServerApi.loginWeChat2("chat"));
        DemoApplication.getInstance().setUserName(user);
        DemoApplication.getInstance().setPassword(login.getString("password"));
        AppConfig.setUid(login.getInt("uid"));
        AppConfig.setAesIv(login.getString("key"));
        hxGroup = login.getString("hxgroupid");
        // Gives GroupManager the family group with TOY as its only toy.
        GroupManager.getInstance().refreshGroup2(user, login.getString("groupid"), hxGroup, new ArrayList<>(Arrays.asList(TOY)));
        EMChatManager.getInstance().login(user, login.getString("password"), NONE);
        ConversationManager.getInstance().clearConversation();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks up to 250 times; each round moves looper time 20 ms and sleeps 20 ms of real time,
     * about 5 s in all, and the final assert makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private CopyOfChatActivity open() {
        // setup takes the activity through create, start and resume before the test looks at it.
        return Robolectric.buildActivity(CopyOfChatActivity.class).setup().get();
    }

    /**
     * Stores a finished message in the family group chat: sent messages come from the signed-in
     * user and received ones from TOY.
     */
    private EMMessage message(EMMessage.Type type, boolean sent, MessageBody body) {
        EMMessage message = sent ? EMMessage.createSendMessage(type) : EMMessage.createReceiveMessage(type);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setTo(hxGroup);
        if (!sent) {
            message.setFrom(TOY);
        }
        message.addBody(body);
        // Marked SUCCESS, so only tests that set another status see a pending or failed message.
        message.status = EMMessage.Status.SUCCESS;
        EMChatManager.getInstance().importMessage(message, true);
        return message;
    }

    private VoiceMessageBody voiceFile() throws Exception {
        // nanoTime keeps file names unique when a test writes several files; the body claims a
        // length of 2 seconds.
        File file = new File(AppConfig.getAudioFile("test" + System.nanoTime()));
        Files.write(file.toPath(), AMR);
        return new VoiceMessageBody(file, 2);
    }

    private View row(CopyOfChatActivity activity, EMMessage message, int id) {
        int position = 0;
        // Finds the adapter position by object identity, so the caller must pass the very instance
        // that was imported.
        while (activity.adapter.getItem(position) != message) {
            position++;
        }
        // Scrolls first because findViewHolderForAdapterPosition finds only rows that are laid
        // out.
        activity.listView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.listView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Activity answer(CopyOfChatActivity chat, Class<? extends Activity> type, int viewId) {
        // Takes the activity the chat started for result, runs it with that intent, taps the given
        // view and delivers its result code and intent back to the chat, as onActivityResult would
        // receive them.
        Intent opened = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity dialog = Robolectric.buildActivity(type, opened).setup().get();
        dialog.findViewById(viewId).performClick();
        shadowOf(chat).receiveResult(opened, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return dialog;
    }

    private int pushesToToy(String key, String value) throws Exception {
        int n = 0;
        for (String push : server.pushes(TOY)) {
            // optString gives an empty string when the key is absent, so pushes of other kinds
            // never count.
            n += value.equals(new JSONObject(push).optString(key)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void showsEveryKindOfRowAndLoadsOlderOnScroll() throws Exception {
        // 25 texts plus 4 special rows make 29 messages.
        for (int i = 0; i < 25; i++) {
            message(EMMessage.Type.TXT, false, new TextMessageBody("消息" + i));
        }
        message(EMMessage.Type.TXT, false, new TextMessageBody("加入了家庭圈")).setAttribute("system", true);
        message(EMMessage.Type.VOICE, false, voiceFile());
        message(EMMessage.Type.IMAGE, false, new ImageMessageBody()).setAttribute("title", "新闻");
        message(EMMessage.Type.IMAGE, false, new ImageMessageBody()).setAttribute("is_music", true);
        EMChatManager.getInstance().getConversation(hxGroup).clear(); // a new start loads the newest page only

        CopyOfChatActivity activity = open();
        // Of 29 messages, the newest 20 load: imported indices 9 to 28, so positions 16 to 19 hold
        // the system, voice, news and music rows.
        assertEquals(20, activity.adapter.getItemCount());
        int[] types = new int[4];
        for (int i = 0; i < 4; i++) {
            types[i] = activity.adapter.getItemViewType(16 + i);
        }
        // The view types the adapter is expected to report for those four rows, in that order.
        assertArrayEquals(new int[] {7, 5, 3, 6}, types);
        // Scrolling to the top is expected to load an older page, pushing the count past 20.
        activity.listView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.adapter.getItemCount() > 20);
    }

    /** Holds the talk button past the start delay; the microphone then fills the file. */
    private void holdToTalk(CopyOfChatActivity activity) throws Exception {
        // Presses at (10, 300) with down time and event time 0; the following 300 ms of looper
        // time is what lets recording begin before the assert.
        activity.rl_record_speek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.voiceRecorder.isRecording());
        // Written after recording starts, at the path the recorder chose, so the file holds AMR
        // data when the press ends.
        Files.write(new File(activity.voiceRecorder.getVoiceFilePath()).toPath(), AMR);
    }

    private void release(CopyOfChatActivity activity) {
        // Lifts at the press point, so no finger movement occurs between down and up.
        activity.rl_record_speek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    @Test
    public void heldRecordingIsSentOnReleaseAndPushedToTheToy() throws Exception {
        CopyOfChatActivity activity = open();
        holdToTalk(activity);
        // Moves SystemClock 3 s, so the recorder's elapsed-time length comes to 3 whole seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        release(activity);

        // The voice just sent is the last row.
        EMMessage sent = activity.adapter.getItem(activity.adapter.getItemCount() - 1);
        assertEquals(3, ((VoiceMessageBody) sent.getBody()).getLength());
        waitFor(() -> sent.status == EMMessage.Status.SUCCESS && !server.pushes(TOY).isEmpty());
        // The push is expected to carry the uploaded file's remote URL, with http in place of
        // https, between @ marks.
        String url = ((VoiceMessageBody) sent.getBody()).getRemoteUrl().replace("https:", "http:");
        assertTrue(new JSONObject(server.pushes(TOY).get(0)).getString("item").contains("@" + url + "@"));
    }

    @Test
    public void recordingUnderASecondIsRefused() throws Exception {
        CopyOfChatActivity activity = open();
        holdToTalk(activity);
        // Released with no clock advance, so the length is 0 s, below the one-second minimum.
        release(activity);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // The refused recording adds no row.
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void recordingEndsAtFiftySeconds() throws Exception {
        CopyOfChatActivity activity = open();
        holdToTalk(activity);
        // Idling the looper also advances the paused SystemClock: at 49 s the recorder still runs,
        // and at 50 s it is expected to stop by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        assertTrue(activity.voiceRecorder.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.voiceRecorder.isRecording());
        // Row 0 is the voice message sent when recording stopped at the limit.
        assertEquals(EMMessage.Type.VOICE, activity.adapter.getItem(0).getType());
    }

    @Test
    public void quickVoiceIsPushedToTheToy() throws Exception {
        CopyOfChatActivity activity = open();
        // The buttons tapped below are expected on page 2 of the record pager.
        activity.record_viewpager.setCurrentItem(2);
        activity.findViewById(R.id.ll_button_1).performClick();
        // Each wait expects exactly one new push, so each count below checks one button's own item
        // string.
        waitFor(() -> server.pushes(TOY).size() == 1);
        assertEquals(1, pushesToToy("item", "11@qvoice@http://qvoice.example/app/wx/qvoice/1.amr"));
        activity.findViewById(R.id.ll_button_4).performClick();
        waitFor(() -> server.pushes(TOY).size() == 2);
        assertEquals(1, pushesToToy("item", "16@qvoice@http://qvoice.example/app/wx/qvoice/6.amr"));
    }

    @Test
    public void listenAsksTheToyToRecordFiveMinutes() throws Exception {
        // Tapping rl_backtyuhua is expected to send exactly one push, a listen request with value
        // 5.
        open().findViewById(R.id.rl_backtyuhua).performClick();
        waitFor(() -> server.pushes(TOY).size() == 1);
        assertEquals(1, pushesToToy("listen", "5"));
    }

    @Test
    public void voiceWhoseFileIsGoneIsFetchedAgainThenPlays() throws Exception {
        EMMessage voice = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        voice.setChatType(EMMessage.ChatType.GroupChat);
        voice.setTo(hxGroup);
        voice.addBody(voiceFile());
        // A real send uploads the file, so the message has a server copy that the test later
        // expects to be fetched again.
        EMChatManager.getInstance().sendMessage(voice, NONE);
        waitFor(() -> voice.status == EMMessage.Status.SUCCESS);
        File file = new File(((VoiceMessageBody) voice.getBody()).getLocalUrl());
        // Deleting the local file and marking the message FAIL leaves a voice whose audio must be
        // downloaded again.
        file.delete();
        voice.status = EMMessage.Status.FAIL;
        // Registers a 2000 ms clip for the path, so Robolectric's media player can prepare the
        // file once it is back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        CopyOfChatActivity activity = open();

        // The first tap is expected to start the fetch; the second, once the file exists, to start
        // playback.
        row(activity, voice, R.id.ll_voice_play).performClick();
        waitFor(() -> voice.status == EMMessage.Status.SUCCESS && file.isFile());
        row(activity, voice, R.id.ll_voice_play).performClick();
        assertTrue(VoicePlayer.getInstance(activity).isPlaying());
    }

    @Test
    public void longPressedVoiceIsTranslated() throws Exception {
        EMMessage voice = message(EMMessage.Type.VOICE, true, voiceFile());
        CopyOfChatActivity activity = open();
        // The long press opens ContextMenu for result, and answer taps its translation entry.
        row(activity, voice, R.id.ll_voice_play).performLongClick();
        answer(activity, ContextMenu.class, R.id.ll_translation);
        Intent translation = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), translation.getComponent().getClassName());
        // TranslationActivity is expected to receive the voice file's local path.
        assertEquals(((VoiceMessageBody) voice.getBody()).getLocalUrl(), translation.getStringExtra("path"));
    }

    @Test
    public void failedTextIsResentAfterConfirming() throws Exception {
        EMMessage text = message(EMMessage.Type.TXT, true, new TextMessageBody("你好"));
        text.status = EMMessage.Status.FAIL;
        CopyOfChatActivity activity = open();
        // Tapping the status icon of a failed message opens AlertDialog; confirming is expected to
        // send the message again.
        row(activity, text, R.id.msg_status).performClick();
        answer(activity, AlertDialog.class, R.id.btn_ok);
        waitFor(() -> text.status == EMMessage.Status.SUCCESS);
    }

    @Test
    public void selectedVoicesGoToSharing() throws Exception {
        EMMessage voice = message(EMMessage.Type.VOICE, true, voiceFile());
        CopyOfChatActivity activity = open();
        row(activity, voice, R.id.ll_voice_play).performLongClick();
        // Choosing share is expected to put the chat into selection mode with this voice selected;
        // rl_check_status_sure then confirms.
        answer(activity, ContextMenu.class, R.id.tv_share);
        activity.findViewById(R.id.rl_check_status_sure).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // ShareActivity is expected to receive the local paths of the selected voices, here only
        // the one.
        assertArrayEquals(new String[] {((VoiceMessageBody) voice.getBody()).getLocalUrl()}, share.getStringArrayExtra("paths"));
    }

    /** What the toy sends when it records a voice: the file as WeChat media, its id in a payload. */
    private String toyVoice() throws Exception {
        // addMedia stores the bytes on the server and returns their media id, which becomes the
        // third field of the @-separated item.
        return new JSONObject().put("type", "message").put("id", System.currentTimeMillis()).put("from", TOY)
                .put("item", "1@voice@" + server.addMedia(AMR) + "@4").toString();
    }

    private void waitForShown(CopyOfChatActivity activity, String payload) throws Exception {
        // Index 2 of the item split on @ is that media id.
        String mediaId = new JSONObject(payload).getString("item").split("@")[2];
        waitFor(() -> {
            // Math.max keeps the index at 0 while the list is empty.
            EMMessage last = activity.adapter.getItem(Math.max(0, activity.adapter.getItemCount() - 1));
            return last != null && mediaId.equals(last.getStringAttribute("wx_media_id", null))
                    && last.status == EMMessage.Status.SUCCESS;
        });
        // The download is expected to save the audio under the media id's name.
        assertTrue(new File(AppConfig.getAudioFile(mediaId)).isFile());
    }

    @Test
    public void toyVoiceArrivingByPushOrImIsDownloadedAndShown() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // the home screen fetches the WeChat token
        // Waits until the token is stored before any toy voice arrives.
        waitFor(() -> AppConfig.getWeixinToken() != null && !AppConfig.getWeixinToken().isEmpty());
        CopyOfChatActivity activity = open();
        String pushed = toyVoice();
        // Arrives as a push-SDK broadcast: action 10001, with the JSON payload as bytes.
        activity.sendBroadcast(new Intent("com.igexin.sdk.action.example").putExtra("action", 10001)
                .putExtra("payload", pushed.getBytes()));
        waitForShown(activity, pushed);

        String byIm = toyVoice();
        // The same kind of payload arrives again, this time as the body of a plain IM text sent
        // from the toy to the user directly.
        EMMessage im = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        im.setFrom(TOY);
        im.setTo(user);
        im.addBody(new TextMessageBody(byIm));
        EMChatManager.getInstance().deliver(im);
        waitForShown(activity, byIm);
    }

    @Test
    public void newsRowOpensItsPage() throws Exception {
        EMMessage news = message(EMMessage.Type.IMAGE, false, new ImageMessageBody());
        news.setAttribute("title", "育儿新闻");
        news.setAttribute("url", "http://news.example/1.html");
        CopyOfChatActivity activity = open();
        // A news row's title and url attributes are expected to reach WebViewActivity as extras.
        row(activity, news, R.id.rl_img_descption_row).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/1.html", page.getStringExtra("url"));
        assertEquals("育儿新闻", page.getStringExtra("title"));

        EMMessage music = message(EMMessage.Type.IMAGE, false, new ImageMessageBody());
        music.setAttribute("is_music", true);
        // Fields are separated by @&: media id, name, link.
        music.setAttribute("music_item_one", "709@&小星星@&http://upload.qiniu.com/mp3/709.mp3");
        // Rebinds the list so the music row imported after opening appears.
        activity.adapter.refreshAllWithNew();
        row(activity, music, R.id.rl_btn_helper_1).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToyListSelectActivity.class.getName(), choose.getComponent().getClassName());
        // The first field, the media id, is expected in the bundle extra.
        assertEquals("709", choose.getBundleExtra("bundle").getString("mediaid"));
    }

    @Test
    public void dissolvedFamilyClosesTheChat() throws Exception {
        CopyOfChatActivity activity = open();
        // Dissolving the group on the server and reloading it is expected to close the chat and
        // broadcast onuser_destroy.
        server.dissolve(GroupManager.getInstance().getGroupId());
        GroupManager.getInstance().reloadGroup();
        waitFor(activity::isFinishing);
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telvato.parent.onuser_destroy".equals(i.getAction())));
    }

    /** A text that another parent of the family sends to the group. */
    private EMMessage familyText(String text) throws Exception {
        // Logs in a second parent and joins them to the family group on the server, so the sender
        // is a member.
        String other = new JSONObject(ServerApi.loginWeChat2("family")).getString("username");
        server.join(other, GroupManager.getInstance().getGroupId());
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(other);
        message.setTo(hxGroup);
        message.addBody(new TextMessageBody(text));
        // Neither imported nor delivered here; each test chooses how the message arrives.
        return message;
    }

    @Test
    public void familyMembersNewTextShowsAsTheLastRow() throws Exception {
        CopyOfChatActivity activity = open();
        EMMessage text = familyText("宝宝睡了吗");
        EMChatManager.getInstance().deliver(text);
        // One idle lets the delivered message reach the open list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getItemCount());
        // The adapter is expected to hold the delivered instance itself.
        assertSame(text, activity.adapter.getItem(0));
    }

    @Test
    public void refusedPushShowsTheFailureDialog() throws Exception {
        CopyOfChatActivity activity = open();
        server.dissolve(GroupManager.getInstance().getGroupId()); // the server then refuses pushes with -1
        holdToTalk(activity);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        release(activity);
        // toastDialog is expected to open with the push-failure text once the server refuses the
        // push.
        waitFor(activity.toastDialog::isShowing);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("推送失败！无法连接玩具"));
    }

    @Test
    public void firstPairingNoticeForAUserWithNoGroupKeepsTheChat() throws Exception {
        JSONObject login = new JSONObject(ServerApi.loginWeChat2("new")); // as loginSuccess leaves a user with no family
        String fresh = login.getString("username");
        DemoApplication.getInstance().setUserName(fresh);
        AppConfig.setUid(login.getInt("uid"));
        AppConfig.setAesIv(login.getString("key"));
        // Empty group ids and no toys: the state of a user without a family.
        GroupManager.getInstance().refreshGroup2(fresh, "", "", new ArrayList<>());
        ConversationManager.getInstance().clearConversation();
        CopyOfChatActivity activity = open();
        // A system notice whose msg names the newly paired toy after "newdevice::".
        String notice = new JSONObject().put("type", "system").put("id", System.currentTimeMillis()).put("msg", "newdevice::" + TOY).toString();
        // Broadcasts sent before the notice are skipped, so only a resetconversation that it
        // causes counts.
        int before = shadowOf(activity.getApplication()).getBroadcastIntents().size();
        activity.sendBroadcast(new Intent("com.igexin.sdk.action.example").putExtra("action", 10001).putExtra("payload", notice.getBytes()));
        // The notice fetches the settings again, which refresh the (still empty) group.
        waitFor(() -> shadowOf(activity.getApplication()).getBroadcastIntents().stream().skip(before)
                .anyMatch(i -> "com.telvato.parent.resetconversation".equals(i.getAction())));
        // Unlike a dissolved family, an empty group here must leave the chat open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressOnAnotherMembersTextLeavesNoMenuOpen() throws Exception {
        EMMessage text = familyText("晚安");
        EMChatManager.getInstance().importMessage(text, true);
        CopyOfChatActivity activity = open();
        row(activity, text, R.id.tv_chatcontent).performLongClick();
        // The long press still starts ContextMenu, which is expected to finish at once when set
        // up.
        Intent menu = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(Robolectric.buildActivity(ContextMenu.class, menu).setup().get().isFinishing());
    }

    @Test
    public void musicItemWithoutALinkShowsItsName() throws Exception {
        EMMessage music = message(EMMessage.Type.IMAGE, false, new ImageMessageBody());
        music.setAttribute("is_music", true);
        // Only id and name, with no third @& field.
        music.setAttribute("music_item_one", "709@&小星星");
        CopyOfChatActivity activity = open();
        // With no link, the row's title is expected to show the name.
        assertEquals("小星星", ((TextView) row(activity, music, R.id.tv_title_1)).getText().toString());
    }
}
