/*
 * Sets the shared "MyFragment_refresh" preference to "true" and then clicks MainActivity's "my"
 * tab radio button so that MyFragment reloads. commit runs first, so the flag is stored before the
 * click handler runs.
 */
package com.teldatro.account.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	final MainActivity mainActivity;
	
	RefreshClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		//触发“我的”这个Tab对应的RadioButton，从而让MyFragment重新加载数据
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("MyFragment_refresh", "true");
		editor.commit();
		
		mainActivity.myMenuRadio.performClick();
	}
}
