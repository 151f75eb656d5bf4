/*
 * These tests cover the toy status screen: the status request sent on opening, how status
 * broadcasts fill its pages, the failure page, and the volume, switch, format, reset and firmware
 * commands. setUp logs in, binds the toy, saves its nickname and opens the screen with the
 * "device" extra. It then waits for the first push and for statusRequested to clear. Commands are
 * checked by reading the newest entry of the backend's push list, and status replies are faked
 * with the same broadcast the screen listens for. await and idle run queued main-looper work while
 * polling.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.UserInfoManager2;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ToyStatusTest {
    static final String TOY = "A0B1C2D3E4F5";
    /**
     * storage holds two byte counts split by "::"; 2147483648 / 1024³ shows as "2.0G" and
     * 8589934592 as "8.0G". ver_code 11 is below the 12 the backend offers.
     */
    static final String STATUS = "{\"type\":\"status\",\"vol\":40,\"battery\":90,\"storage\":\"2147483648::8589934592\","
            + "\"ver_code\":11,\"mac\":\"AA:BB:CC:DD:EE:FF\",\"shake_switch\":1,\"lowpower_value\":20,\"bln_switch\":0}";
    /**
     * Each test instance starts its own backend, and tearDown stops it.
     */
    private final BackendServer server = BackendServer.startWithProxy();
    private ToyStatusActivity activity;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject account = new JSONObject(ServerApi.loginWeChat2("me"));
        server.bind(account.getString("username"), TOY);
        DemoApplication.getInstance().setUserName(account.getString("username"));
        AppConfig.setUid(account.getInt("uid"));
        AppConfig.setAesIv(account.getString("key"));
        // "my toys" has loaded the toy before it opens its status screen with the "device" extra.
        UserInfoManager2.getInstance(app).saveUserNick(TOY, "小熊");
        activity = Robolectric.buildActivity(ToyStatusActivity.class,
                new Intent(app, ToyStatusActivity.class).putExtra("device", TOY)).setup().get();
        // Waits for the opening status request to reach the toy and for the screen to stop waiting
        // for the answer, so tests start from a settled state.
        awaitPushes(1);
        await(() -> !activity.statusRequested);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps (about 5 s), idling the looper each time, then
     * sleeps 100 ms and idles once more so late callbacks run before the final assertion.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        Thread.sleep(100);
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** The last command that reached the toy through push2srv, once there are count of them. */
    JSONObject awaitPushes(int count) throws Exception {
        await(() -> server.pushes(TOY).size() >= count);
        List<String> pushes = server.pushes(TOY);
        return new JSONObject(pushes.get(pushes.size() - 1));
    }

    void status() {
        status(STATUS);
    }

    void status(String data) {
        // Sends the broadcast the screen listens for and idles so the receiver runs before any
        // check.
        activity.sendBroadcast(new Intent("com.telvato.parent.receiv.status").putExtra("data", data));
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void openingAsksForTheStatusAndTheAnswerFillsTheScreen() throws Exception {
        // The first push is the request with "report":1.
        assertEquals(1, new JSONObject(server.pushes(TOY).get(0)).getInt("report"));
        status();
        // vol 40 sets the seek bar to 40 and the volume icon to ic_volume_5, the version shows as
        // "V" plus ver_code, and the mac fills the songName view.
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.important)).getProgress());
        assertEquals("V11", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertEquals("AA:BB:CC:DD:EE:FF", ((TextView) activity.findViewById(R.id.songName)).getText().toString());
        assertEquals(R.drawable.ic_volume_5, shadowOf(((ImageView) activity.findViewById(R.id.riversvideo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aStatusWithoutStorageIsStillApplied() throws Exception {
        // A status with only "vol" still sets the seek bar.
        status("{\"vol\":40}");
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.important)).getProgress());
    }

    @Test
    public void noAnswerShowsTheFailedPageWhichReopensTheSetup() throws Exception {
        // Seven seconds of looper time with no answer switch to the failed page, whose button
        // opens ToySettingActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("toyStatusFailedFragment", activity.currentPage);
        click(R.id.optionalBtn);
        assertEquals(ToySettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seekBarSendsTheNewVolume() throws Exception {
        status();
        SeekBar volume = (SeekBar) activity.findViewById(R.id.important);
        int pushed = server.pushes(TOY).size();
        // DPAD right raises the volume above 40; after 200 ms of looper time the next push must
        // carry that progress as "vol".
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(volume.getProgress() > 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(volume.getProgress(), awaitPushes(pushed + 1).getInt("vol"));
    }

    @Test
    public void eachSwitchSendsItsOwnSetting() throws Exception {
        // rightpager opens the settings page that holds the switches.
        click(R.id.rightpager);
        int pushed = server.pushes(TOY).size();
        int[] ids = {R.id.informationswitch, R.id.deviceswitchs, R.id.mediaswitchs};
        String[] keys = {"bln", "lowpower", "shake"};
        // The light shows on (checked) until the toy says otherwise, so the tap turns it off (bln 1).
        int[] values = {1, 20, 1};
        for (int i = 0; i < ids.length; i++) {
            View toggle = activity.findViewById(ids[i]);
            // Each click happens while the view is pressed, as a finger tap would be.
            toggle.setPressed(true);
            toggle.performClick();
            toggle.setPressed(false);
            idle();
            // The i-th switch makes push number pushed+1+i; lowpower is sent as 20 and shake as 1.
            assertEquals(values[i], awaitPushes(pushed + 1 + i).getInt(keys[i]));
        }
    }

    @Test
    public void storageAndSettingsPagesShowTheStatus() throws Exception {
        status();
        // leftButton opens the storage page with the sizes from STATUS.
        click(R.id.leftButton);
        assertEquals("玩具存储", activity.titleView.getText().toString());
        assertEquals("2.0G", ((TextView) activity.findViewById(R.id.warnupload)).getText().toString());
        assertEquals("8.0G", ((TextView) activity.findViewById(R.id.warndown)).getText().toString());
        // back(null) returns to the main page before the settings page is opened.
        activity.back(null);
        idle();
        click(R.id.rightpager);
        assertTrue(((ToggleButton) activity.findViewById(R.id.mediaswitchs)).isChecked());
        assertTrue(((ToggleButton) activity.findViewById(R.id.deviceswitchs)).isChecked());
        assertTrue(((ToggleButton) activity.findViewById(R.id.informationswitch)).isChecked());
    }

    @Test
    public void formatAndResetAskFirstThenSendTheirCommands() throws Exception {
        click(R.id.rightpager);
        int pushed = server.pushes(TOY).size();
        int[] ids = {R.id.historyClearBtn, R.id.clearLogBtn};
        String[] keys = {"clean", "reset"};
        for (int i = 0; i < ids.length; i++) {
            // Format uses request code 101 and reset 102; confirming with code -2 sends "clean":1
            // or "reset":1.
            click(ids[i]);
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(WarmAlertDialog.class.getName(), asked.intent.getComponent().getClassName());
            assertEquals(101 + i, asked.requestCode);
            shadowOf(activity).receiveResult(asked.intent, -2, new Intent());
            idle();
            assertEquals(1, awaitPushes(pushed + 1 + i).getInt(keys[i]));
            // After each command the screen asks for status again, so the loop waits for that to
            // settle before the next button.
            await(() -> !activity.statusRequested);
        }
    }

    @Test
    public void newerFirmwareTellsTheToyAndOpensTheUpdatePage() throws Exception {
        status();
        int pushed = server.pushes(TOY).size();
        // With ver_code 11 the check opens UpdatesAlertDialog, and confirming it pushes an update
        // to version 12 before the screen finishes.
        click(R.id.goodscursor);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpdatesAlertDialog.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked.intent, -2, new Intent());
        JSONObject update = awaitPushes(pushed + 1);
        assertEquals("update", update.getString("type"));
        assertEquals(12, update.getInt("new_vercode"));
        await(() -> activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToyUpdateingActivity.class.getName(), next.getComponent().getClassName());
        ToyUpdateingActivity updating = Robolectric.buildActivity(ToyUpdateingActivity.class, next).setup().get();
        // The update screen ignores the button at first and closes on it only after six seconds of
        // looper time.
        updating.findViewById(R.id.updateButton).performClick();
        assertFalse(updating.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        updating.findViewById(R.id.updateButton).performClick();
        assertTrue(updating.isFinishing());
    }

    @Test
    public void currentFirmwareShowsTheLatestVersionMessage() throws Exception {
        // A ver_code of 12 matches the latest, so only the timed dialog shows and no dialog
        // activity is started.
        status(STATUS.replace("\"ver_code\":11", "\"ver_code\":12"));
        click(R.id.goodscursor);
        await(() -> activity.timedDialog.isShowing());
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void aPushedStatusWithoutVolumeKeepsTheVolume() throws Exception {
        for (String status : new String[] {STATUS, "{\"type\":\"status\",\"battery\":80}"}) {
            // Each payload gets the toy as "from" and a nanoTime id, so every push is distinct;
            // the second has no "vol", and both the seek bar and the stored volume must stay 40.
            String payload = new JSONObject(status).put("from", TOY).put("id", System.nanoTime()).toString();
            AssistantTest.push(payload);
            idle();
        }
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.important)).getProgress());
        assertEquals(40, UserInfoManager2.getInstance(activity).getVolume(TOY));
    }

    @Test
    public void aStorageWithNothingAfterTheSeparatorDoesNotCrash() throws Exception {
        // A storage value with nothing after "::" must be applied without throwing.
        status(STATUS.replace("::8589934592", "::"));
    }
}
