/*
 * Unit rules for account input and version checks. Email and password validation run over lists of
 * accepted and rejected strings. ApkUpdater is built against a started LoadingActivity and checked
 * for its toasts and dialog at server versions lower than, equal to and higher than the installed
 * one.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldatro.account.activity.LoadingActivity;
import com.teldatro.account.util.ApkUpdater;
import com.teldatro.account.util.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 登录注册的输入规则和版本比较规则 */
@RunWith(RobolectricTestRunner.class)
public class RulesAccountTest {

	@Test
	public void emailRule() {
		for (String ok : new String[] { "a@b.cn", "li.ming_01@mail.example.com", "x-y+z@qq.com" }) {
			assertTrue(ok, InputValidator.isValidEmail(ok));
		}
		for (String bad : new String[] { "", "abc", "abc@", "@example.com", "a@example", "a b@example.com",
				"a@@example.com", "a@example..com" }) {
			assertFalse(bad, InputValidator.isValidEmail(bad));
		}
	}

	@Test
	public void passwordRule() {
		// A password is accepted at 6 and at 14 characters, and is made only of letters and
		// digits.
		for (String ok : new String[] { "abc123", "ABCDEF", "123456", "abcdefgh123456" }) {
			assertTrue(ok, InputValidator.isValidPassword(ok));
		}
		// The rejected cases cover 5 and 15 characters, an inner space, an underscore, non-Latin
		// characters and a trailing newline.
		for (String bad : new String[] { "", "abc12", "abcdefgh1234567", "abc 123", "abc_123", "密码abcdef",
				"abc123\n" }) {
			assertFalse(bad, InputValidator.isValidPassword(bad));
		}
	}

	/** 已安装的版本号为 1：只有更高的版本才询问（菜单）或直接下载（首页静默检查） */
	@Test
	public void versionComparison() throws Exception {
		LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
		// Server versions 0 and 1 are not higher than the installed 1, so both are treated as up
		// to date.
		for (int server : new int[] { 0, 1 }) {
			ShadowToast.reset();
			new ApkUpdater(activity, server, "http://127.0.0.1:1/a.apk", "a.apk").checkVersion(true);
			assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
			new ApkUpdater(activity, server, "http://127.0.0.1:1/a.apk", "a.apk").checkVersion(false);
			// The count stays at 1, which shows that the silent check adds no toast of its own
			// when there is nothing new.
			assertEquals(1, ShadowToast.shownToastCount());
		}
		// No dialog was shown for either version that is not higher.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		new ApkUpdater(activity, 2, "http://127.0.0.1:1/a.apk", "a.apk").checkVersion(true);
		assertEquals("发现新版本", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowToast.reset();
		// With a higher version, the silent check skips the question and shows a download toast
		// instead.
		new ApkUpdater(activity, 2, "http://127.0.0.1:1/a.apk", "a.apk").checkVersion(false);
		assertEquals("正在下载新版本…", ShadowToast.getTextOfLatestToast());
	}
}
