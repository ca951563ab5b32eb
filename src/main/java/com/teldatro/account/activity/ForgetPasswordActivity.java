/*
 * Lets a user request a new password by email: the submit button's listener calls submit, which
 * checks the address and starts ForgetPasswordTask, and a SUCCESS reply from that task calls
 * openTipPage.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatro.account.R;
import com.teldatro.account.util.InputValidator;
import com.teldatro.account.util.StringUtils;

/**
 * 找回密码：新密码发送到注册邮箱
 * 
 * @ClassName: ForgetPasswordActivity
 * 
 */
public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * 邮箱输入框
	 */
	private EditText emailEdit;

	/**
	 * 
	 * @Title: submit
	 * @Description: 校验邮箱后提交找回密码
	 */
	final void submit() {
		String email = emailEdit.getText().toString();
		// Emptiness is checked before format, so each case gets its own toast; either failure
		// refocuses the field and sends nothing.
		if (StringUtils.isEmpty(email)) {
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			emailEdit.requestFocus();
		} else if (!InputValidator.isValidEmail(email)) {
			Toast.makeText(this, "邮箱地址输入错误，请重新输入。", Toast.LENGTH_SHORT).show();
			emailEdit.requestFocus();
		} else {
			// Uri.encode percent-encodes reserved characters such as @ and + in the address.
			String url = "http://www.server.example/remote/remote!findPassword.action?userName=" + Uri.encode(email);
			ForgetPasswordTask task = new ForgetPasswordTask(this);
			task.setLoading(true);
			task.execute(url);
		}
	}

	/**
	 * 
	 * @Title: openTipPage
	 * @Description: 跳转至新密码已发送的提示页面
	 */
	final void openTipPage() {
		Intent intent = new Intent(this, TipActivity.class);
		// The extra is the int resource id, not the resolved text.
		intent.putExtra("tip", R.string.forget_password_tip);
		startActivity(intent);
		// finish removes this form from the back stack, so leaving the tip page does not return to
		// it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		TextView titleView = (TextView) findViewById(R.id.TextView_top_title);
		titleView.setText("找回密码");
		emailEdit = (EditText) findViewById(R.id.EditText_email);
		findViewById(R.id.Button_submit).setOnClickListener(new ForgetPasswordSubmitListener(this));
	}
}
