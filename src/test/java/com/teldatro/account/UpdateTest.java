/*
 * Covers checking for updates from the menu, leaving the app, and two simple pages. The update
 * test first expects an up-to-date toast. With the VERSION_CODE system property set to 2, it then
 * expects a question dialog, and after confirming it expects an install intent for the downloaded
 * file. The exit test checks the double-back exit and that the menu exit clears the saved login.
 * The last test reads the loading page and the tip page.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldatro.account.activity.LoadingActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.TipActivity;
import com.teldatro.account.common.AppState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** 任务 20 检查更新、27 退出应用、28 加载页和提示页 */
public class UpdateTest extends AppTest {

	@Test
	public void menuCheckSaysCurrentOrDownloadsAndOpensInstaller() throws Exception {
		MainActivity main = launch();
		AccountTest.menu(main, R.id.Button_checkUpdate);
		// Polls until the toast appears, since the check's result is not ready right after the
		// click.
		waitFor(() -> "当前已是最新版本".equals(toast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The second check is made with this property set to 2.
		System.setProperty("VERSION_CODE", "2");
		AccountTest.menu(main, R.id.Button_checkUpdate);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否下载并安装新版本？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A one-slot array lets the lambda store the intent it finds, since lambdas cannot assign
		// local variables.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The intent's data URI points to the downloaded file, which is then read to check its
		// contents.
		File apk = new File(install[0].getData().getPath());
		assertEquals("koudaijijin.apk", apk.getName());
		assertTrue(Files.readString(apk.toPath()).startsWith("placeholder apk of 口袋基金, version 2"));
	}

	@Test
	public void backTwiceClosesAndMenuExitClearsLogin() throws Exception {
		MainActivity main = launch();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按返回键退出", toast());
		// The first back press only warns; the second, right after it, finishes the activity.
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());

		savedLogin("exit6@example.com", "abc123");
		MainActivity again = launch();
		// The login saved before this second launch is restored, so the menu exit has a user to
		// clear.
		assertEquals("exit6@example.com", AppState.getCurrentUser().getUserName());
		shadowOf(again).clickMenuItem(R.id.Item_exit);
		assertTrue(again.isFinishing());
		assertNull(AppState.getCurrentUser());
		// Exiting must also remove the stored user id, not just the in-memory user.
		assertNull(AccountTest.prefs().getString("userId", null));
	}

	@Test
	public void loadingAndTipPagesShowTheirText() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		// The loading text has no id here, so it is reached by position: the content view's first
		// child, then that layout's second child.
		ViewGroup page = (ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("正在加载…", ((TextView) page.getChildAt(1)).getText().toString());

		TipActivity tip = Robolectric.setupActivity(TipActivity.class);
		assertEquals("操作成功！", text(tip, R.id.TextView_tip));
		assertTrue(AccountTest.shown(tip, R.id.ImageView_tip_image));
		click(tip, R.id.top_goback_ibtn);
		assertTrue(tip.isFinishing());
	}
}
