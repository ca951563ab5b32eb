/*
 * Registration screen. register checks email and password in turn, shows the first failure as a
 * toast and focuses that field; otherwise it sends both as query parameters to the remote register
 * action through RegisterTask. handleRegisterResult turns the returned map into the current user,
 * sets the MyFragment refresh flag, clicks the "my" tab and closes the screen. The agreement
 * checkbox, the agreement link and the submit button each get their own listener.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatro.account.R;
import com.teldatro.account.common.AppState;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.util.InputValidator;
import com.teldatro.account.util.StringUtils;

import java.util.Map;

public class RegisterActivity extends BaseActivity {
	
	Button registerButton;
	private EditText emailEdit;
	private EditText passwordEdit;
	private CheckBox ruleCheck;
	private TextView ruleLink;	//用户协议链接
	
	String logTag = "RegisterActivity";

	/**
	 * Only "userId" and "userName" from the task result are copied into the new UserInfo. Neither
	 * is written to preferences here; only the refresh flag is.
	 */
	final void handleRegisterResult(Map datamap){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		UserInfo user = new UserInfo();
		user.setUserId((String)datamap.get("userId"));//用户id
		user.setUserName((String)datamap.get("userName"));
		
		AppState.setCurrentUser(user);
		
	    Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();
	    Intent intent = this.getIntent();
	    SharedPreferences.Editor editor = pref.edit();
		// The flag is committed before the tab click, in the same order RefreshClickListener uses.
		editor.putString("MyFragment_refresh", "true");
		editor.commit();
		
		// myMenuRadio is reached through the MainActivity class, so a MainActivity must have been
		// created first.
		MainActivity.myMenuRadio.performClick();
	    
	     finish();
	}
	
	/**
	 * The checks run in order: empty email, invalid email, empty password, invalid password. Only
	 * the first failure is shown; for example, an empty email with an empty password shows only
	 * the email prompt.
	 */
	final void register(){
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String error = null;
		
		if(StringUtils.isEmpty(email)){
			error = "请输入邮箱";
			Toast.makeText(this,error, Toast.LENGTH_SHORT).show();
			emailEdit.requestFocus();
		}else if(!InputValidator.isValidEmail(email)){
			error = "邮箱地址输入错误，请重新输入";
			Toast.makeText(this,error, Toast.LENGTH_SHORT).show();
			emailEdit.requestFocus();
		}else if(StringUtils.isEmpty(password)){
			error = "请输入密码";
			Toast.makeText(this,error, Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
		}else if(!InputValidator.isValidPassword(password)){
			error = "密码长度为6-14位数字或英文";
			Toast.makeText(this,error, Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
		}else{
			String uriString = "http://www.ledger.example/remote/remote!register.action";
			uriString += "?username="+Uri.encode(email)+"&password="+Uri.encode(password);
			RegisterTask task = new RegisterTask(this,this);
			task.setLoading(true);
			task.execute(uriString);
		}
		// This runs on every path, including right after the task starts, so the button is enabled
		// again at once.
		registerButton.setEnabled(true);
	}
	

	final void showRuleTip(){
		Intent intent = new Intent(this,TipActivity.class);
		// The string resource id is passed as an int; TipActivity reads it with getIntExtra and
		// falls back to its success text.
		intent.putExtra("tip", R.string.register_rule_tip);
		intent.putExtra("isShowImage", false);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		
		emailEdit = (EditText)findViewById(R.id.EditText_registerName);
		passwordEdit = (EditText)findViewById(R.id.EditText_registerPassword);
		registerButton = (Button)findViewById(R.id.Button_register);
		TextView title = (TextView)findViewById(R.id.TextView_top_title);
		ruleCheck = (CheckBox)findViewById(R.id.CheckBox_rule);
		ruleLink = (TextView)findViewById(R.id.TextView_rule_link);
		
		title.setText("注册");
		emailEdit.setFocusable(true);
		passwordEdit.setFocusable(true);
		
		ruleCheck.setOnCheckedChangeListener(new RegisterAgreementListener(this));
		ruleLink.setOnClickListener(new RegisterButtonListener(this));
        registerButton.setOnClickListener(new RegisterSubmitListener(this));
	}
}
