/*
 * Drives the account screens end to end under Robolectric: registration, login, password recovery,
 * logout and feedback, each starting from the launcher through AppTest. The helpers open the
 * settings popup menu, read visibility and preferences, and assert the toast that a validation
 * step shows. Requests go to the shared in-process server, and each test uses account names of its
 * own. Input checks raise toasts synchronously, while server results arrive later and are awaited
 * with waitFor.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.teldatro.account.activity.FeedBackActivity;
import com.teldatro.account.activity.ForgetPasswordActivity;
import com.teldatro.account.activity.LoginActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.RegisterActivity;
import com.teldatro.account.activity.TipActivity;
import com.teldatro.account.common.AppState;
import com.teldatro.account.util.HttpUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 任务 15-19：注册、登录、找回密码、退出登录、意见反馈 */
public class AccountTest extends AppTest {

	/** 点顶部菜单按钮，再点弹出菜单里的一项 */
	static void menu(MainActivity main, int buttonId) {
		click(main, R.id.RelativeLayout_set);
		// The popup is reached through the activity's menuPopup field, so the item is found inside
		// its content view rather than in the activity's view tree.
		main.menuPopup.getContentView().findViewById(buttonId).performClick();
		// Idling the main looper runs whatever the click posted, such as starting the next
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static SharedPreferences prefs() {
		// The app's default shared preferences, where the stored login is read back.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** 打开基金账本页签，等它显示出登录区 */
	static void openLedger(MainActivity main) {
		click(main, R.id.radioButton_myMenu);
		// The title check ensures the ledger tab has actually switched, not just that a login view
		// exists.
		waitFor(() -> main.findViewById(R.id.TextView_login) != null && text(main, R.id.TextView_top_title).equals("基金账本"));
	}

	static void submit(Activity activity, int button, String expectedToast) {
		click(activity, button);
		// The toast is read right after the click with no waiting, so these messages must come
		// from synchronous input checks.
		assertEquals(expectedToast, toast());
	}

	@Test
	public void registerChecksInputAgreementAndRepeatedName() throws Exception {
		MainActivity main = launch();
		menu(main, R.id.Button_register);
		RegisterActivity register = next(main, RegisterActivity.class);
		// Validation runs in the order email present, email format, password present, password
		// length; each step fixes one field and expects the next message.
		submit(register, R.id.Button_register, "请输入邮箱");
		type(register, R.id.EditText_registerName, "reg.example.com");
		submit(register, R.id.Button_register, "邮箱地址输入错误，请重新输入");
		type(register, R.id.EditText_registerName, "reg6@example.com");
		submit(register, R.id.Button_register, "请输入密码");
		type(register, R.id.EditText_registerPassword, "abc12");
		submit(register, R.id.Button_register, "密码长度为6-14位数字或英文");
		// Unticking the agreement box disables the register button, and ticking it again
		// re-enables it.
		click(register, R.id.CheckBox_rule);
		assertFalse(register.findViewById(R.id.Button_register).isEnabled());
		click(register, R.id.CheckBox_rule);
		assertTrue(register.findViewById(R.id.Button_register).isEnabled());
		click(register, R.id.TextView_rule_link);
		TipActivity rule = next(register, TipActivity.class);
		// The agreement page is text only: the tip image stays hidden.
		assertTrue(text(rule, R.id.TextView_tip).startsWith("口袋基金用户协议"));
		assertFalse(shown(rule, R.id.ImageView_tip_image));

		type(register, R.id.EditText_registerPassword, "abc123");
		// A valid submission finishes the register screen, logs the user in, and switches the main
		// screen to the ledger showing the new name.
		click(register, R.id.Button_register);
		waitFor(() -> register.isFinishing());
		assertEquals("reg6@example.com", AppState.getCurrentUser().getUserName());
		waitFor(() -> text(main, R.id.TextView_userName).equals("reg6@example.com"));
		assertEquals("基金账本", text(main, R.id.TextView_top_title));

		// Registering the same name again keeps the screen open with a duplicate-name toast.
		menu(main, R.id.Button_register);
		RegisterActivity again = next(main, RegisterActivity.class);
		type(again, R.id.EditText_registerName, "reg6@example.com");
		type(again, R.id.EditText_registerPassword, "xyz789");
		click(again, R.id.Button_register);
		waitFor(() -> "用户名已存在".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginChecksInputRefusesWrongPairAndSurvivesRestart() throws Exception {
		// The account is created directly on the server through the proxy set up in AppTest, so
		// the UI steps cover login only.
		HttpUtil.get("http://www.server.example/remote/remote!register.action?username=login6@example.com&password=abc123");
		MainActivity main = launch();
		openLedger(main);
		click(main, R.id.RelativeLayout_addFund);
		LoginActivity login = next(main, LoginActivity.class);
		submit(login, R.id.Button_login, "请输入账号");
		type(login, R.id.EditText_userName, "login6@example");
		// The login screen's format message ends with a full stop, unlike the register screen's.
		submit(login, R.id.Button_login, "邮箱地址输入错误，请重新输入。");
		type(login, R.id.EditText_userName, "login6@example.com");
		submit(login, R.id.Button_login, "请输入密码");
		type(login, R.id.EditText_userPass, "abc124");
		// A wrong password is refused by the server, so the toast is awaited rather than read at
		// once.
		click(login, R.id.Button_login);
		waitFor(() -> "用户名或密码错误！".equals(toast()));
		type(login, R.id.EditText_userPass, "abc123");
		click(login, R.id.Button_login);
		waitFor(() -> login.isFinishing());
		waitFor(() -> text(main, R.id.TextView_userName).equals("login6@example.com"));
		assertTrue(shown(main, R.id.TextView_logout));
		// 密码不存入偏好设置
		assertNull(prefs().getString("userPass", null));

		// Clearing the in-memory user and launching again must restore the same user id, which
		// shows that the login survives in preferences.
		String userId = AppState.getCurrentUser().getUserId();
		AppState.setCurrentUser(null);
		launch();
		assertEquals(userId, AppState.getCurrentUser().getUserId());
	}

	@Test
	public void forgottenPasswordMailsANewOne() throws Exception {
		// Same setup as the login test, with a password that the recovery is expected to replace.
		HttpUtil.get("http://www.server.example/remote/remote!register.action?username=forget6@example.com&password=old123");
		MainActivity main = launch();
		menu(main, R.id.Button_login);
		LoginActivity login = next(main, LoginActivity.class);
		click(login, R.id.TextView_forgetpassword);
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		submit(forget, R.id.Button_submit, "请输入账号");
		type(forget, R.id.EditText_email, "forget");
		submit(forget, R.id.Button_submit, "邮箱地址输入错误，请重新输入。");
		// An unknown address is refused by the server with a not-registered toast, and the screen
		// stays open.
		type(forget, R.id.EditText_email, "nobody@example.com");
		click(forget, R.id.Button_submit);
		waitFor(() -> "该邮箱未注册".equals(toast()));
		type(forget, R.id.EditText_email, "forget6@example.com");
		click(forget, R.id.Button_submit);
		waitFor(() -> forget.isFinishing());
		// On success the recovery screen finishes and a tip page confirms the mail.
		TipActivity tip = next(forget, TipActivity.class);
		assertEquals("新密码已发送到您的邮箱，请查收。", text(tip, R.id.TextView_tip));

		// lastMail gives the server's most recent mail text, which must be addressed to this
		// account.
		String mail = server.lastMail();
		assertTrue(mail.startsWith("To: forget6@example.com"));
		// (?s) lets .* span line breaks, and the group keeps the word characters after the
		// new-password label; without the label replaceAll returns the whole mail and the later
		// login fails.
		String newPass = mail.replaceAll("(?s).*新密码是：(\\w+).*", "$1");
		// The login screen stays open under the recovery screen and is reused: the old password is
		// now refused and the mailed one accepted.
		type(login, R.id.EditText_userName, "forget6@example.com");
		type(login, R.id.EditText_userPass, "old123");
		click(login, R.id.Button_login);
		waitFor(() -> "用户名或密码错误！".equals(toast()));
		type(login, R.id.EditText_userPass, newPass);
		click(login, R.id.Button_login);
		waitFor(() -> login.isFinishing());
		assertEquals("forget6@example.com", AppState.getCurrentUser().getUserName());
	}

	@Test
	public void logoutFromLedgerLinkAndFromMenu() throws Exception {
		// savedLogin seeds preferences as a successful login would, so launch starts already
		// logged in.
		savedLogin("logout6@example.com", "abc123");
		MainActivity main = launch();
		openLedger(main);
		assertEquals("logout6@example.com", text(main, R.id.TextView_userName));
		// The ledger's logout link clears both the in-memory user and the stored user id and shows
		// the login and register links again.
		click(main, R.id.TextView_logout);
		waitFor(() -> shown(main, R.id.TextView_login) && shown(main, R.id.TextView_register));
		assertNull(AppState.getCurrentUser());
		assertNull(prefs().getString("userId", null));

		click(main, R.id.TextView_login);
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.EditText_userName, "logout6@example.com");
		type(login, R.id.EditText_userPass, "abc123");
		click(login, R.id.Button_login);
		waitFor(() -> shown(main, R.id.TextView_logout));
		// Logging out through the menu shows its toast at once and leaves the same cleared state.
		menu(main, R.id.Button_exit);
		assertEquals("已退出登录", toast());
		waitFor(() -> shown(main, R.id.TextView_login) && shown(main, R.id.TextView_register) && !shown(main, R.id.TextView_logout));
		assertNull(AppState.getCurrentUser());
		assertNull(prefs().getString("userId", null));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void feedbackReachesServerAndThanks() throws Exception {
		MainActivity main = launch();
		openLedger(main);
		// The ledger's feedback link is only checked for the activity it starts;
		// getNextStartedActivity consumes that intent, so the later next call sees the one started
		// from the menu.
		click(main, R.id.TextView_feedback);
		assertEquals(FeedBackActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu(main, R.id.Button_feedback);
		FeedBackActivity feedback = next(main, FeedBackActivity.class);
		// Submitting with no advice text is refused before any request.
		submit(feedback, R.id.Button_submit, "请输入您的意见或建议");
		type(feedback, R.id.EditText_advise, "希望增加定投记录");
		type(feedback, R.id.EditText_contactWay, "fb@example.com");
		click(feedback, R.id.Button_submit);
		waitFor(() -> feedback.isFinishing());
		TipActivity tip = next(feedback, TipActivity.class);
		assertEquals("感谢您的反馈，我们会尽快处理！", text(tip, R.id.TextView_tip));
		// Unlike the agreement page, the thank-you tip shows its image.
		assertTrue(shown(tip, R.id.ImageView_tip_image));

		// The server keeps feedback in a private list on its private ledger object, reached by
		// reflection; renaming either field makes getDeclaredField throw NoSuchFieldException.
		Field ledger = server.getClass().getDeclaredField("ledger");
		ledger.setAccessible(true);
		Object kept = ledger.get(server);
		Field list = kept.getClass().getDeclaredField("feedback");
		list.setAccessible(true);
		List<String[]> sent = (List<String[]>) list.get(kept);
		String[] last = sent.get(sent.size() - 1);
		// The newest entry holds the advice text in element 0 and the contact in element 1.
		assertEquals("希望增加定投记录 / fb@example.com", last[0] + " / " + last[1]);
	}
}
