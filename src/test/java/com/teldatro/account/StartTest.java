/*
 * Launches the app with a saved login and checks the home page: its title, a numeric Shanghai
 * index value, and that the current user carries the id savedLogin returned.
 */
package com.teldatro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.common.AppState;

import org.junit.Test;

/** 任务 1：从启动器进入，欢迎页一秒后到主界面首页；保存的登录得到恢复 */
public class StartTest extends AppTest {

	@Test
	public void launcherOpensHomePageAndRestoresLogin() throws Exception {
		String userId = savedLogin("start@example.com", "abc123");
		MainActivity main = launch();
		System.out.println("屏幕：" + text(main, R.id.TextView_top_title) + " | 上证指数 " + text(main, R.id.TextView_szzs)
				+ " " + text(main, R.id.TextView_szzs_zf) + " | 深证成指 " + text(main, R.id.TextView_szcz) + " "
				+ text(main, R.id.TextView_szcz_zf));
		assertEquals("口袋基金", text(main, R.id.TextView_top_title));
		// Only digits and dots are allowed, so an empty or dashed index value fails.
		assertTrue(text(main, R.id.TextView_szzs).matches("[0-9.]+"));
		assertEquals(userId, AppState.getCurrentUser().getUserId());
	}
}
