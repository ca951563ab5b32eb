/*
 * Shows the loading layout and publishes the running instance in a public static field.
 */
package com.teldatro.account.activity;

import android.os.Bundle;

import com.teldatro.account.R;

/**
 * 加载页面
 * @ClassName: LoadingActivity
 *
 */
public class LoadingActivity extends BaseActivity {
	
	public static LoadingActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		// 将实例赋给实例变量instance
		instance = this;
	}

	@Override
	protected void onDestroy() {
		// 页面销毁时释放实例变量，不再持有已结束的页面
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
