/*
 * Exercises the assistant screen and its neighbours under Robolectric: pushed news appearing in
 * the assistant conversation and opening a web screen, the input bar modes, voice translation
 * failures, the user agreement, the content provider, crash logging and logcat recording. A
 * backend server is started once for the class. The helpers push JSON news payloads, find a news
 * item by title, open screens from the home screen and register a fresh account. Here waitFor
 * advances the main looper's clock 20 ms per poll, so delayed posts become due instead of only
 * queued ones.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.RegisterActivity;
import com.easemob.chatuidemo.activity.WebViewActivity;
import com.telvato.R;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.chat.WQMessage;
import com.telvato.chat.WQNewsMsgBody;
import com.telvato.config.AppConfig;
import com.telvato.crash.CrashHandler;
import com.telvato.util.LogcatRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
	static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.startWithProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) fail("timed out");
			// Unlike a plain idle, idleFor moves the looper clock forward, so tasks posted with a
			// delay also run; the failure message carries no screen text.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The push service hands a pass-through payload to the app. */
	static void push(String payload) {
		// Sent as an ordinary application broadcast, with the payload as bytes under action code
		// 10001 plus task and message ids.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.example")
				.putExtra("action", 10001).putExtra("payload", payload.getBytes())
				.putExtra("taskid", "t1").putExtra("messageid", "m1"));
	}

	/** A news push; its id is its send time. */
	static String news(String title) {
		// Two calls in the same millisecond would produce the same id.
		long id = System.currentTimeMillis();
		// The title is inserted without escaping, so it must not contain quotes or backslashes. It
		// also forms the url path, which tapNews replaces by text match.
		return "{\"type\":\"news\",\"id\":" + id + ",\"url\":\"http://news.example/" + title
				+ "\",\"picurl\":\"\",\"title\":\"" + title + "\",\"description\":\"今日推荐\"}";
	}

	static int positionOf(String title) {
		// Counts every message, news or not, so the result can be used as the list position; -1
		// means no news item with that title yet.
		int position = 0;
		for (Object m : ConversationManager.getInstance().getAssistantConversation().getMessages()) {
			if (((WQMessage) m).getBody() instanceof WQNewsMsgBody
					&& title.equals(((WQNewsMsgBody) ((WQMessage) m).getBody()).getTitle())) return position;
			position++;
		}
		return -1;
	}

	/** The home screen's entry for a screen, clicked; returns the intent it sends. */
	static Intent openFromHome(int entry) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The click is immediate, with no delay; returns null if the entry starts nothing.
		main.findViewById(entry).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Registers a new account through the registration screen, which signs it in. */
	static void signIn() throws InterruptedException {
		// A nanoTime-based name gives every call a new account, so the registration is never
		// refused as taken.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((TextView) register.findViewById(R.id.username)).setText("t" + System.nanoTime());
		((TextView) register.findViewById(R.id.password)).setText("pw123");
		register.findViewById(R.id.btn_submit).performClick();
		// The registration screen finishing is taken as the sign that the account exists and is
		// signed in.
		waitFor(register::isFinishing);
	}

	@Test
	public void pushedNewsShowsInAssistantAndOpens() throws Exception {
		AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class, openFromHome(R.id.rl_assistant)).setup().get();
		RecyclerView list = assistant.findViewById(R.id.list);
		push(news("周末亲子活动"));
		// Waits for both the stored message and its bound row, since a view holder exists only
		// once the list has laid it out.
		waitFor(() -> positionOf("周末亲子活动") >= 0 && list.findViewHolderForAdapterPosition(positionOf("周末亲子活动")) != null);
		View row = list.findViewHolderForAdapterPosition(positionOf("周末亲子活动")).itemView;
		assertEquals("周末亲子活动", ((TextView) row.findViewById(R.id.textBottom)).getText().toString());
		row.findViewById(R.id.container_news).performClick();
		Intent opened = shadowOf(assistant).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		// The opened web screen must receive exactly the pushed news url.
		assertEquals("http://news.example/周末亲子活动", opened.getStringExtra("url"));
	}

	@Test
	public void inputBarSwitchesBetweenVoiceAndKeyboard() {
		AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class).setup().get();
		assistant.voiceButton.performClick();
		assertEquals(View.VISIBLE, assistant.keyboardButton.getVisibility());
		assertEquals(View.GONE, assistant.inputBar.getVisibility());
		assertEquals(View.VISIBLE, assistant.moreButton.getVisibility());
		assistant.keyboardButton.performClick();
		assertEquals(View.VISIBLE, assistant.voiceButton.getVisibility());
		assertEquals(View.VISIBLE, assistant.inputBar.getVisibility());
		// Typing text must show the toolbar and hide the bottom view.
		assistant.inputEdit.setText("你好");
		assertEquals(View.VISIBLE, assistant.toolbarView.getVisibility());
		assertEquals(View.GONE, assistant.bottomView.getVisibility());
	}

	@Test
	public void translationShowsTheServiceFailure() throws Exception {
		signIn();
		File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
		try (FileOutputStream out = new FileOutputStream(voice)) {
			// Writes only an AMR header, so the file exists but recognition has real content to
			// fail on.
			out.write("#!AMR\n".getBytes());
		}
		TranslationActivity shown = Robolectric.buildActivity(TranslationActivity.class,
				new Intent().putExtra("path", voice.getPath())).setup().get();
		// An existing file must end with the service-unavailable text in the result view.
		waitFor(() -> shown.resultView.getText().toString().contains("语音识别服务不可用"));
		TranslationActivity missing = Robolectric.buildActivity(TranslationActivity.class,
				new Intent().putExtra("path", voice.getPath() + ".none")).setup().get();
		// A missing file must leave the result empty; the fixed wait and a looper drain give any
		// background work time to post first.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", missing.resultView.getText().toString());
	}

	@Test
	public void registrationOpensTheUserAgreement() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.tv_agreement).performClick();
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		assertEquals("童趣伙伴信息存储空间服务协议", agreement.titleView.getText().toString());
		assertEquals("file:///android_asset/user_agreement.htm", shadowOf((WebView) agreement.webView).getLastLoadedUrl());
		// The \A delimiter makes Scanner return the whole asset as one token.
		String page = new Scanner(agreement.getAssets().open("user_agreement.htm"), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("童趣伙伴信息存储空间服务协议"));
	}

	@Test
	public void babySiriShowsNotOpenYet() {
		BabySiriActivity siri = Robolectric.buildActivity(BabySiriActivity.class, openFromHome(R.id.entry_baby_siri)).setup().get();
		CompoundButton smartVoice = siri.findViewById(R.id.tgl_smart_voice);
		smartVoice.setPressed(true);
		smartVoice.performClick();
		// The toggle must stay unchecked after the tap and show the not-open tip instead.
		assertEquals(false, smartVoice.isChecked());
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("暂未开放", ((TextView) tip.findViewById(R.id.tv_info)).getText().toString());
	}

	@Test
	public void providerQueryOpensToySettings() {
		// Querying this provider path with toy as selection argument must start the toy settings
		// screen; the returned cursor is ignored.
		RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://com.telvato.parent.sdk.provider/jumpToToysetting"), null, null, new String[] {"toy"}, null);
		assertEquals(ToySettingActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void crashLogIsWrittenAndSent() throws Exception {
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// saveCrashLog is private, so it is called by reflection; it returns the name of the file
		// written under the log directory.
		Method save = CrashHandler.class.getDeclaredMethod("saveCrashLog", Throwable.class);
		save.setAccessible(true);
		String name = (String) save.invoke(CrashHandler.getInstance(), new IllegalStateException("测试崩溃"));
		assertTrue(new File(AppConfig.getLogDir(), name).isFile());
		// The saved log must then be uploaded: some log the server received has to contain the
		// exception message.
		waitFor(() -> server.logs().stream().anyMatch(log -> log.contains("测试崩溃")));
	}

	@Test
	public void logcatRecordingStartedTwiceDoesNotCrash() {
		LogcatRecorder recorder = LogcatRecorder.getInstance(RuntimeEnvironment.getApplication());
		// A second start while recording must not throw; stop is called once.
		recorder.start();
		recorder.start();
		recorder.stop();
	}

	/** Pushes a news item with this link and taps its row; returns the screen it opens, if any. */
	static Intent tapNews(String title, String url) throws Exception {
		AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class, openFromHome(R.id.rl_assistant)).setup().get();
		RecyclerView list = assistant.findViewById(R.id.list);
		// Swaps the default link that news() builds for the given url.
		push(news(title).replace("http://news.example/" + title, url));
		waitFor(() -> positionOf(title) >= 0 && list.findViewHolderForAdapterPosition(positionOf(title)) != null);
		list.findViewHolderForAdapterPosition(positionOf(title)).itemView.findViewById(R.id.container_news).performClick();
		// Null when the tap starts no screen.
		return shadowOf(assistant).getNextStartedActivity();
	}

	@Test
	public void newsWithAnHttpsLinkOpens() throws Exception {
		assertEquals("https://news.example/a", tapNews("安全链接", "https://news.example/a").getStringExtra("url"));
	}

	@Test
	public void newsWithANativeLinkThatCarriesParametersOpensNothing() throws Exception {
		// A native-scheme link with a query string must not start any screen.
		assertNull(tapNews("带参数的链接", "native://1?from=push"));
	}
}
