/*
 * Shared base for the Robolectric tests. Before each test it points the JVM HTTP proxy at an
 * in-process FundServer and clears the logged-in user. It also supplies helpers that launch the
 * app, follow started activities, type, click, read toasts and wait on conditions. Asynchronous
 * results are handled on the main looper, so each acting helper idles it, and waitFor keeps idling
 * until its condition holds.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.WelcomeActivity;
import com.teldatro.account.common.AppState;
import com.teldatro.account.util.HttpUtil;

import fundserver.FundServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 测试的共同部分：进程内的服务器替身经 HTTP 代理设置接入，应用从启动器进入 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static, so one server serves every test in the JVM; it is started lazily on first use.
	 */
	static FundServer server;

	@Before
	public void connect() {
		if (server == null) {
			// Port 0 is passed to start, and the port in use is read back with getPort for the
			// proxy setting.
			server = FundServer.start(0);
		}
		// With the proxy set, HttpURLConnection sends requests for any http host to the local
		// server, so the app's own server URLs work unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		// Removes any VERSION_CODE system property left by an earlier test.
		System.clearProperty("VERSION_CODE");
		AppState.setCurrentUser(null);
	}

	/** 空转主线程直到条件成立（异步任务的结果在主线程上处理） */
	public static void waitFor(BooleanSupplier condition) {
		// Up to 500 rounds of idling plus a 20 ms sleep, about 10 seconds, then the test fails;
		// the sleeps give background threads time to post their results.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** 从启动器意图启动应用，等过欢迎页，返回主界面 */
	public static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.teldatro.account");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// Advancing the looper clock by one second runs delayed work posted by the welcome screen,
		// after which MainActivity must be the next started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MainActivity main = next(welcome, MainActivity.class);
		// Non-empty text in TextView_szzs marks the main screen's first data load as done.
		waitFor(() -> text(main, R.id.TextView_szzs).length() > 0);
		return main;
	}

	/** 打开 from 刚启动的界面 */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the same intent passes its extras to the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, so text watchers run but no key events are simulated.
	 */
	public static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 直接向服务器注册一个用户，并像登录成功那样把它存入偏好设置 */
	public static String savedLogin(String email, String password) throws Exception {
		// The register response is JSON carrying the userId; the keys written below imitate a
		// successful login.
		JSONObject user = new JSONObject(HttpUtil.get("http://www.server.example/remote/remote!register.action?username="
				+ email + "&password=" + password));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("userId", user.getString("userId")).putString("userName", email)
				.putString("realName", email).commit();
		return user.getString("userId");
	}
}
