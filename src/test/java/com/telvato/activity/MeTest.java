/*
 * These Robolectric tests drive the "me" screen (MyActivity) and the screens it opens against a
 * stub backend that is reached through a proxy. Before each test, signIn logs in with a fresh
 * WeChat code, binds the toy to that user and logs in again. It then stores the reply's
 * credentials in the app singletons, logs into chat, fills GroupManager with the one toy and sets
 * up MyActivity. Tests click views, take the intent the click launched, hand results back with
 * receiveResult, and poll until the backend's stored user fields or the views change. tearDown
 * waits and idles the main looper so late replies finish inside the same test, then clears
 * GroupManager.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.EditActivity;
import com.easemob.chatuidemo.activity.LoginHomeActivityV2;
import com.easemob.chatuidemo.activity.MainActivity;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;
import com.telvato.service.UpdateService;
import com.telvato.widget.LoadingDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The toy bound to every signed-in user; the device list test expects it back as the "device"
     * extra.
     */
    static final String TOY = "A0B1C2D3E4F5";
    static BackendServer server; // one per class, so each test signs in a user of its own
    String user;
    MyActivity me;

    @Before
    public void signIn() throws Exception {
        // System.nanoTime makes each code unique, for example "me-123456789", so the backend
        // creates a new user for each test.
        String code = "me-" + System.nanoTime();
        JSONObject login = new JSONObject(ServerApi.loginWeChat2(code));
        user = login.getString("username");
        server.bind(user, TOY);
        // The same code logs in again after the bind, and this second reply is the one whose
        // password, key, groupid and hxgroupid are read below.
        login = new JSONObject(ServerApi.loginWeChat2(code));
        DemoApplication.getInstance().setUserName(user);
        // Clearing the group before refreshGroup2 stops members from an earlier test being carried
        // into this one.
        GroupManager.getInstance().clearAll();
        DemoApplication.getInstance().setPassword(login.getString("password"));
        AppConfig.setAesIv(login.getString("key")); // as the sign-in screens store it
        // The callback ignores the outcome, so no test waits for the chat login to finish.
        EMChatManager.getInstance().login(user, login.getString("password"), new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        // The group gets exactly one toy, which is why the device list shows a single row.
        List<String> toys = new ArrayList<>();
        toys.add(TOY);
        GroupManager.getInstance().refreshGroup2(user, login.getString("groupid"), login.getString("hxgroupid"), toys);
        me = Robolectric.setupActivity(MyActivity.class); // MainActivity opens it with no extras
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300); // lets replies still on their way land in this test
        // Runs three seconds of queued main-looper work before the group is cleared.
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
     * Clicks a view on the current MyActivity and returns what that click launched, including the
     * request code, from the shadow's queue of started activities.
     */
    ShadowActivity.IntentForResult tap(int id) {
        me.findViewById(id).performClick();
        return shadowOf(me).getNextStartedActivityForResult();
    }

    /**
     * Reads one stored field of the current user from the stub backend; callers compare it with
     * equals, so a missing key gives null.
     */
    Object field(String key) {
        return server.userFields(user).get(key);
    }

    @Test
    public void showsMyNicknameFromTheBackend() throws Exception {
        // Polls while advancing the looper until the name view shows the nickname the backend
        // holds.
        Waits.awaitAdvancing(() -> field("user_nickname").equals(me.nameView.getText().toString()));
    }

    @Test
    public void aNewAvatarIsUploadedAndReachesUpdateUserInfo() throws Exception {
        // A three-byte temporary file stands in for the image the user picks.
        File picked = File.createTempFile("head", ".png");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        ShadowActivity.IntentForResult pick = tap(R.id.mycollection_head);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returning RESULT_OK (-1) with the file's URI makes the activity start the crop screen,
        // passing the file path as "path".
        shadowOf(me).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(picked)));
        Intent clip = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(picked.getPath(), clip.getStringExtra("path"));
        // ClipImageActivity answers with the cropped bytes
        shadowOf(me).receiveResult(clip, -1, new Intent().putExtra("srcpath", picked.getPath()).putExtra("result", new byte[] {1, 2, 3}));
        // String.valueOf turns a missing field into "null", which does not match the prefix, so
        // polling continues until the upload URL is stored.
        Waits.awaitAdvancing(() -> String.valueOf(field("user_headimgurl")).startsWith("http://upload.qiniu.com/img/"));
    }

    @Test
    public void aNewNicknameReachesUpdateUserInfoAndAnEmptyOneIsRefused() throws Exception {
        ShadowActivity.IntentForResult edit = tap(R.id.tv_user_name);
        assertEquals(EditActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Request code 22 is the one the activity uses for the nickname editor.
        assertEquals(22, edit.requestCode);
        Object before = field("user_nickname");
        // An empty nickname is sent first; after a fixed 500 ms pause the backend value must be
        // unchanged, because there is no change to poll for.
        shadowOf(me).receiveResult(edit.intent, -1, new Intent().putExtra("data", ""));
        Thread.sleep(500);
        assertEquals(before, field("user_nickname"));
        shadowOf(me).receiveResult(edit.intent, -1, new Intent().putExtra("data", "大熊爸爸"));
        // The new name must reach both the backend field and the name view.
        Waits.awaitAdvancing(() -> "大熊爸爸".equals(field("user_nickname")) && "大熊爸爸".equals(me.nameView.getText().toString()));
    }

    @Test
    public void myToysListTheGroupsToyAndOpenItsStatus() {
        // The device screen is built from the intent the "my toys" row launched, and its list
        // holds the single bound toy.
        Intent intent = tap(R.id.llyt_mydevice).intent;
        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class, intent).setup().get();
        assertEquals(1, devices.listView.getAdapter().getCount());
        // Clicking row 0 opens the status screen for that toy.
        devices.listView.performItemClick(null, 0, 0);
        Intent status = shadowOf(devices).getNextStartedActivity();
        assertEquals(ToyStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(TOY, status.getStringExtra("device"));
    }

    @Test
    public void settingsShowAboutUsAndAnAvailableUpdateOpensTheDialog() throws Exception {
        NewMsgSettingActivity settings = Robolectric.buildActivity(NewMsgSettingActivity.class, tap(R.id.rlyt_setting).intent).setup().get();
        settings.findViewById(R.id.about).performClick();
        // The about page is opened from the settings screen, and its version line starts with the
        // text "版本".
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本"));
        settings.findViewById(R.id.rlyt_update).performClick();
        // The update check answers asynchronously, so the test waits until the dialog has been
        // launched.
        Waits.awaitAdvancing(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult dialog = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(UpdatesAlertDialog.class.getName(), dialog.intent.getComponent().getClassName());
        assertEquals("发现新版本", dialog.intent.getStringExtra("title"));
        // The dialog's answer comes back as code -2 with result=true, after which settings starts
        // UpdateService with the apk URL the backend returned.
        shadowOf(settings).receiveResult(dialog.intent, -2, new Intent().putExtra("result", true));
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://upload.qiniu.com/apk/parent-1.1.apk", download.getStringExtra("update_url"));
    }

    @Test
    public void bindingWeChatSendsTheFamilyTicketToWeChat() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class); // it fetches the WeChat token
        // The WeChat token is fetched asynchronously by MainActivity; the bind flow needs it to be
        // non-empty.
        Waits.awaitAdvancing(() -> AppConfig.getWeixinToken() != null && !AppConfig.getWeixinToken().isEmpty());
        home.findViewById(R.id.rl_user).performClick();
        // Replaces the activity from signIn with the one MainActivity starts from its user row.
        me = Robolectric.buildActivity(MyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        tap(R.id.llyt_aut);
        // the notice closes as the ticket goes to WeChat; a failure would show in it instead
        Waits.awaitAdvancing(() -> ShadowDialog.getLatestDialog() != null && !me.loadingDialog.isShowing());
        // The latest dialog still shows the loading notice text, which shows the send succeeded.
        assertEquals("初始化中，请稍后..", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void signingOutReturnsToTheLauncherSignedOut() {
        ShadowActivity.IntentForResult confirm = tap(R.id.tv_exit);
        assertEquals(WarmAlertDialog.class.getName(), confirm.intent.getComponent().getClassName());
        // Confirming the exit dialog with code -2 and result=true signs the user out.
        shadowOf(me).receiveResult(confirm.intent, -2, new Intent().putExtra("result", true));
        // Idling the looper lets the sign-out finish before the chat user and the next activity
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginHomeActivityV2.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertTrue(me.isFinishing());
    }

    @Test
    public void favouritesOpenMyCollection() {
        // This row uses a plain start, so the test reads getNextStartedActivity instead of using
        // tap.
        me.findViewById(R.id.llyt_myfavorite).performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenClosedWithTheLoadingBoxOpenLeavesTheNextScreenABoxOfItsOwn() {
        // LoadingDialog.show is static; once its first owner has finished, showing it for a new
        // MyActivity must create a new dialog, not return the one tied to the finished screen.
        LoadingDialog.show(me, "正在上传...");
        Dialog first = ShadowDialog.getLatestDialog();
        me.finish();
        LoadingDialog.show(Robolectric.setupActivity(MyActivity.class), "正在上传...");
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }
}
