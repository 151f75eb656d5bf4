/*
 * Drives the app from the login home screen to the main screen under Robolectric with native
 * graphics, against a BackendServer that runs only for the duration of the test. start() taps the
 * WeChat button, then next() waits for the intent that opens each following screen, and that
 * activity is built from it. show() prints the visible texts of a screen and saves a PNG
 * screenshot of it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.LoginHomeActivityV2;
import com.easemob.chatuidemo.activity.MainActivity;
import com.telvato.R;
import com.telvato.parent.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * The app's start: the launcher under Robolectric, on the backend stand-in. Prints what each screen
 * shows and writes target/screen-*.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The backend runs for the whole test; the finally block stops it even when a screen fails
		// to open.
		BackendServer server = BackendServer.startWithProxy();
		try {
			LoginHomeActivityV2 home = Robolectric.buildActivity(LoginHomeActivityV2.class).setup().get();
			show(home, "screen-login-home");
			// 微信登录，如用户所为
			Thread.sleep(510);
			home.findViewById(R.id.btn_wechat).performClick();
			// WXEntryActivity is only created from the intent the tap started; next() then waits
			// for MainActivity to be started.
			Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).create();
			show(Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get(), "screen-main");
		} finally {
			server.stop();
		}
	}

	static Intent next(Class<?> screen) throws InterruptedException {
		// Polls for up to 15 s, idling the main looper every 20 ms; every started intent is taken
		// off Robolectric's queue, so intents for other screens are dropped.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
		}
		// Fails with the screen's name when it never opens.
		throw new AssertionError(screen.getSimpleName() + " was not opened");
	}

	static void show(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(screen);
		// The bitmap takes the decor view's laid-out size, so the activity must already be set up.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The basedir property, when set, anchors the file; otherwise it goes under the working
		// directory.
		File png = new File(System.getProperty("basedir", "."), "target/" + name + ".png");
		// Creates target/ when it does not exist.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}

	static void printTexts(View view) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			// Depth-first in child order, so texts print in the order of the view tree.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
