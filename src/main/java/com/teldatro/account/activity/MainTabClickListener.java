/*
 * Handles a click on the home tab: it records the current time under IndexFragment_initTime in
 * default preferences, switches MainActivity to IndexFragment and sets the title. It then hides
 * the refresh, attention, add-fund and sort controls and unchecks the bottom menu.
 */
package com.teldatro.account.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.View;

import com.teldatro.account.util.DateUtil;

class MainTabClickListener implements View.OnClickListener {
   final MainActivity activity; 
	MainTabClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		Editor edit = settings.edit();
		edit.putString("IndexFragment_initTime", DateUtil.getCurrentTime());
		// commit writes synchronously, so the time is stored before switchTab runs.
		edit.commit();
		activity.switchTab("IndexFragment", true, null);
		activity.setTopTitle("口袋基金");
		activity.refreshButton.setVisibility(View.GONE);
		activity.addAttentionButton.setVisibility(View.GONE);
		activity.addFundButton.setVisibility(View.GONE);
		activity.sortLayout.setVisibility(View.GONE);
		activity.bottomMenuGroup.clearCheck();
	}

}
