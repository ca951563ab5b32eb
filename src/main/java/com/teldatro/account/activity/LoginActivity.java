/*
 * Login screen. submitLogin checks, in order, for a non-empty account, a valid email and a
 * non-empty password, and stops at the first failure with a toast and focus on that field. If all
 * three pass, it sends both values in a LoginTask request. onLoginSuccess stores the user in
 * AppState and in the default preferences, flags the "My" screen for refresh, switches
 * MainActivity to its my-menu tab, and closes this screen. Clicks are handled by separate listener
 * objects wired in onCreate.
 */
package com.teldatro.account.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatro.account.R;
import com.teldatro.account.common.AppState;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.util.InputValidator;
import com.teldatro.account.util.StringUtils;

/**
 * 登录界面
 * 
 * @ClassName: LoginActivity
 * 
 */
public class LoginActivity extends BaseActivity {

	String logTag = LoginActivity.class.getSimpleName();

	/**
	 * 账号输入文本输入框
	 */
	private EditText userNameEdit;

	/**
	 * 密码输入文本输入框
	 */
	private EditText passwordEdit;

	/**
	 * 登录按钮
	 */
	private Button loginButton;

	/**
	 * 
	 * @Title: onLoginSuccess
	 * @Description: 登录成功后的跳转
	 * @return void 返回类型
	 */
	final void onLoginSuccess(UserInfo user) {
		AppState.setCurrentUser(user);
		// 将登录信息写入SharedPreferences，密码不写入，并清除以前保存的明文密码
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The user fields and the removal of "userPass" are applied together in a single commit.
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString("userId", user.getUserId());
		editor.putString("userName", user.getUserName());
		editor.remove("userPass");
		editor.putString("realName", user.getRealName());
		editor.commit();

		// 通知我的选项界面刷新
		sharedPreferences.edit().putString("MyFragment_refresh", "true").commit();

		// Reaches MainActivity through a static reference. performClick runs the button's click
		// handling as if it were tapped, so that radio button must already exist when login
		// succeeds.
		MainActivity.myMenuRadio.performClick();

		// Finishing after the tab switch leaves the main screen on top, showing the selected tab.
		this.finish();
	}

	/**
	 * 
	 * @Title: submitLogin
	 * @Description: 登录提交
	 * @return void 返回类型
	 */
	final void submitLogin() {

		String userName = userNameEdit.getText().toString();
		String userPass = passwordEdit.getText().toString();

		// 验证是否是空字符串
		if (StringUtils.isEmpty(userName)) {
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			userNameEdit.requestFocus();
		} else if (!InputValidator.isValidEmail(userName)) {
			Toast.makeText(this, "邮箱地址输入错误，请重新输入。", Toast.LENGTH_SHORT).show();
			userNameEdit.requestFocus();
		} else if (StringUtils.isEmpty(userPass)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
		} else {
			// Each value passes through Uri.encode, so characters such as & or = in the email or
			// password cannot break the query string.
			String url = "http://www.server.example/remote/remote!login.action?userName="
					+ Uri.encode(userNameEdit.getText().toString())
					+ "&userPass="
					+ Uri.encode(passwordEdit.getText().toString());
			LoginTask task = new LoginTask(this, this);
			task.setLoading(true);
			task.execute(url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// 顶部头部标题的文本框
		TextView titleView = (TextView) findViewById(R.id.TextView_top_title);
		loginButton = (Button) findViewById(R.id.Button_login);
		userNameEdit = (EditText) findViewById(R.id.EditText_userName);
		passwordEdit = (EditText) findViewById(R.id.EditText_userPass);
		TextView registerView = (TextView) findViewById(R.id.TextView_register);
		TextView forgetPasswordView = (TextView) findViewById(R.id.TextView_forgetpassword);

		titleView.setText("登录");

		// 监听登录的确定按钮
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerView.setOnClickListener(new RegisterClickListener(this));
		// 忘记密码按钮
		forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(
				this));
	}
}
