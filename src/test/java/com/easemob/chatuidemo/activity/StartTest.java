/*
 * Drives the sign-in, registration and home screens end to end under Robolectric, against a
 * backend server started once for the class. Each test begins signed out of the chat manager. Each
 * ends by dismissing the loading dialog, draining the main looper and finishing every activity the
 * application tracks, so screens don't carry into the next test. The helpers poll with a timeout
 * while draining the looper, read the info text of the showing dialog, and click with a delay.
 * Tests chain them: a click starts an intent, waitForStart captures it, and the next screen is
 * built from that intent.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.telvato.R;
import com.telvato.activity.AssistantActivity;
import com.telvato.activity.BabySiriActivity;
import com.telvato.activity.FamilyActivity;
import com.telvato.activity.FindMoreActivity;
import com.telvato.activity.MyActivity;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.biz.impl.GroupManager;
import com.telvato.chat.WQMessage;
import com.telvato.chat.WQNewsMsgBody;
import com.telvato.config.AppConfig;
import com.telvato.crash.CrashHandler;
import com.telvato.parent.wxapi.WXEntryActivity;
import com.telvato.widget.LoadingDialog;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Shared by every test in the class; set in startServer and stopped in stopServer.
	 */
	static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.startWithProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void signedOut() {
		// Runs before every test, so launcher tests start with no signed-in user;
		// signedInUserGoesStraightToChat signs in only after this.
		EMChatManager.getInstance().logout(null);
	}

	@After
	public void closeScreens() {
		LoadingDialog.dismiss();
		// Drains queued main-thread work first, so posted dismissals and starts run before the
		// screens are finished.
		shadowOf(Looper.getMainLooper()).idle();
		// Iterates over a copied array rather than the live map, so the loop is unaffected if
		// finishing a screen removes it from the map.
		for (Object screen : DemoApplication.getInstance().activits.values().toArray()) {
			((Activity) screen).finish();
		}
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Checks done, then on false checks the deadline, drains the main looper so posted
		// callbacks run, and sleeps 20 ms before checking again. A condition already true returns
		// at once without idling. After 15 seconds it fails with the text toast() finds, to show
		// what the screen reported.
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) fail("timed out, showing " + toast());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Intent waitForStart(Class<?> screen) throws InterruptedException {
		// A one-element array lets the lambda store its result, since captured locals must be
		// effectively final.
		Intent[] started = new Intent[1];
		waitFor(() -> {
			// Each poll consumes one started intent. Intents for other screens are dropped, so a
			// later waitForStart can't see them.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(screen.getName())) started[0] = next;
			return started[0] != null;
		});
		return started[0];
	}

	/** The text of the last shown TimedDialog. */
	static String toast() {
		// Stays null when no dialog qualifies, and callers compare against it with equals on the
		// literal side.
		String text = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView info = dialog.findViewById(R.id.tv_info);
			// Keeps overwriting, so the result is the last dialog that is still showing and has a
			// tv_info view; dismissed dialogs are skipped.
			if (info != null && dialog.isShowing()) text = info.getText().toString();
		}
		return text;
	}

	/** Clicks at a person's pace: the screens ignore taps that follow too soon. */
	static void click(View view) throws InterruptedException {
		// Sleeps before the click, so each call costs at least 510 ms of test time.
		Thread.sleep(510);
		view.performClick();
	}

	/** Fills the account form and submits it, as a user does. */
	static void submit(LoginActivityV2 screen, String name, String password) throws InterruptedException {
		((EditText) screen.findViewById(R.id.username)).setText(name);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		// Goes through click, so two submits on the same screen are spaced apart.
		click(screen.findViewById(R.id.btn_submit));
	}

	static void register(String name) throws InterruptedException {
		// Builds a fresh registration screen each time; accountRegistrationAndSignIn later signs
		// in with this same password.
		submit(Robolectric.buildActivity(RegisterActivity.class).setup().get(), name, "pw123");
		// Registration counts as done only once MainActivity is started.
		waitForStart(MainActivity.class);
	}

	@Test
	public void launcherShowsSignInButtons() throws Exception {
		LoginHomeActivityV2 home = Robolectric.buildActivity(LoginHomeActivityV2.class).setup().get();
		assertEquals("微信登录", ((TextView) home.findViewById(R.id.btn_wechat)).getText().toString());
		click(home.findViewById(R.id.btn_login));
		// getNextStartedActivity consumes the intent, so the next assertion sees only the intent
		// from the register click.
		assertEquals(LoginActivityV2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home.findViewById(R.id.register));
		assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedInUserGoesStraightToChat() {
		// Signs in with an empty callback before the launcher is built; the launcher must then
		// start the chat screen during setup, with no click.
		EMChatManager.getInstance().login("p1", "pw", new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		LoginHomeActivityV2 home = Robolectric.buildActivity(LoginHomeActivityV2.class).setup().get();
		assertEquals(CopyOfChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void weChatSignInReachesHomeScreen() throws Exception {
		LoginHomeActivityV2 home = Robolectric.buildActivity(LoginHomeActivityV2.class).setup().get();
		click(home.findViewById(R.id.btn_wechat));
		// The WeChat click started WXEntryActivity; creating it from that intent continues the
		// sign-in, which must end with MainActivity started.
		Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).create();
		waitForStart(MainActivity.class);
		String user = DemoApplication.getInstance().getUserName();
		assertEquals(user, EMChatManager.getInstance().getCurrentUser());
		// The uid and AES IV kept in AppConfig must equal the uid and key fields the server stores
		// for this user.
		assertEquals(server.userFields(user).get("uid"), AppConfig.getUid());
		assertEquals(server.userFields(user).get("key"), AppConfig.getAesIv());
		assertTrue(home.isFinishing());
	}

	@Test
	public void weChatSignInAfterSigningOutFindsTheSameUserAndFamily() throws Exception {
		click(Robolectric.buildActivity(LoginHomeActivityV2.class).setup().get().findViewById(R.id.btn_wechat));
		Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).create();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForStart(MainActivity.class)).setup().get();
		String user = DemoApplication.getInstance().getUserName();
		server.bind(user, "A0B1C2D3E4F5"); // the toy joins this user's family
		click(main.findViewById(R.id.rl_user));
		MyActivity me = Robolectric.buildActivity(MyActivity.class, waitForStart(MyActivity.class)).setup().get();
		click(me.findViewById(R.id.tv_exit));
		// Answers the request the exit button made, with result code -2 and result=true; the
		// screen is then expected to sign out and start the launcher.
		shadowOf(me).receiveResult(shadowOf(me).getNextStartedActivityForResult().intent, -2, new Intent().putExtra("result", true));
		LoginHomeActivityV2 home = Robolectric.buildActivity(LoginHomeActivityV2.class, waitForStart(LoginHomeActivityV2.class)).setup().get();
		click(home.findViewById(R.id.btn_wechat));
		Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).create();
		waitForStart(MainActivity.class);
		assertEquals(user, DemoApplication.getInstance().getUserName());
		// Signing in again must load the same account together with its family membership.
		assertTrue(GroupManager.getInstance().containsMember("A0B1C2D3E4F5"));
	}

	@Test
	public void weChatCancelDenialAndUnreachableServerShowMessages() throws Exception {
		LoginHomeActivityV2 home = Robolectric.buildActivity(LoginHomeActivityV2.class).setup().get();
		// The WeChat outcome broadcasts are sent straight to the local broadcast manager; idling
		// the looper delivers them before the toast is read.
		LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.telvato.parent.weixin_cancle"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("操作取消", toast());
		LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.telvato.parent.weixin_err_auth_denied"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("授权失败", toast());
		String port = System.getProperty("http.proxyPort");
		// Binds a free port and closes it at once, leaving a port with no listener.
		try (ServerSocket closed = new ServerSocket(0)) {
			// With the proxy pointed at that port, the sign-in request can't connect.
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			// Carries an authorization code with type 1, which makes the launcher contact the
			// server.
			LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(AppConfig.weixinPackageName).putExtra("type", 1).putExtra("code", "c1"));
			waitFor(() -> "无法连接服务器,错误码-101".equals(toast()));
		} finally {
			// Restored in finally, even on a timeout, so later tests reach the backend again.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void accountRegistrationAndSignIn() throws Exception {
		register("lele");
		assertEquals(DemoApplication.getInstance().getUserName(), EMChatManager.getInstance().getCurrentUser());
		EMChatManager.getInstance().logout(null);
		LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
		submit(login, "lele", "pw123");
		waitForStart(MainActivity.class);
		// A successful sign-in must close the login screen.
		assertTrue(login.isFinishing());
		assertTrue(DemoHXSDKHelper.getInstance().isLogined());
		assertEquals(server.userFields(DemoApplication.getInstance().getUserName()).get("key"), AppConfig.getAesIv());
	}

	@Test
	public void unknownAccountAndEmptyFormAreRefused() throws Exception {
		LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
		// The empty name is refused on the screen itself, so the message is there without waiting.
		// The unknown name needs a server reply, hence waitFor.
		submit(login, "", "pw");
		assertEquals("用户名和密码不能为空", toast());
		submit(login, "nobody", "pw");
		waitFor(() -> "用户名密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(DemoHXSDKHelper.getInstance().isLogined());
	}

	@Test
	public void takenNameIsRefusedWithTheServersMessage() throws Exception {
		// register waits for MainActivity, so the name already exists on the server before the
		// second attempt.
		register("taken");
		EMChatManager.getInstance().logout(null);
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		submit(again, "taken", "pw123");
		waitFor(() -> "用户名已存在".equals(toast()));
		// The screen stays open after the refusal so the name can be changed.
		assertFalse(again.isFinishing());
	}

	@Test
	public void homeScreenOpensEachScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Setup must register MainActivity in the application's activits map under its simple
		// class name.
		assertSame(main, DemoApplication.getInstance().activits.get("MainActivity"));
		int[] entries = {R.id.rl_chat, R.id.rl_assistant, R.id.rl_find, R.id.rl_user, R.id.entry_family, R.id.entry_baby_siri};
		Class<?>[] screens = {CopyOfChatActivity.class, AssistantActivity.class, FindMoreActivity.class, MyActivity.class, FamilyActivity.class, BabySiriActivity.class};
		// entries and screens are parallel arrays: entry i must open screen i. Each intent is
		// consumed before the next click.
		for (int i = 0; i < entries.length; i++) {
			click(main.findViewById(entries[i]));
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void applicationWiresCrashHandlerImAndTokenRefresh() throws Exception {
		// Holds before any test code installs a handler, so the application must set CrashHandler
		// as the default at start-up.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		register("token");
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("A0B1C2D3E4F5");
		// A news JSON inside a plain text message. The app must turn it into a news item in the
		// assistant conversation, not an ordinary chat line.
		message.addBody(new TextMessageBody("{\"type\":\"news\",\"id\":8899,\"url\":\"http://news.example/1\",\"picurl\":\"\",\"title\":\"经环信来的新闻\",\"description\":\"d\"}"));
		// Delivered as if received from the chat service; the matching message may arrive
		// asynchronously, hence the waitFor.
		EMChatManager.getInstance().deliver(message);
		waitFor(() -> ConversationManager.getInstance().getAssistantConversation().getMessages().stream()
				.anyMatch(m -> ((WQMessage) m).getBody() instanceof WQNewsMsgBody
						&& "经环信来的新闻".equals(((WQNewsMsgBody) ((WQMessage) m).getBody()).getTitle())));
		// This broadcast must make the app fetch a WeChat token; the test passes once the stored
		// token is non-empty.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.telvato.parent.get_token_from_server"));
		waitFor(() -> !AppConfig.getWeixinToken().isEmpty());
	}
}
