/*
 * Opens SearchFundActivity with type "attention", which makes that screen list funds through
 * AttentionFundAdapter; unlike the add button, no login check is made here.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.view.View;

class AttentionFundClickListener implements View.OnClickListener{
	final MainActivity mainActivity;
	
	AttentionFundClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mainActivity,SearchFundActivity.class);
		intent.putExtra("type", "attention");
		mainActivity.startActivity(intent);
	}
	
}
