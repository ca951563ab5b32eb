/*
 * Toggles the sort order of the PerformanceFragment held in MainActivity.fragmentMap and reloads
 * it.
 */
package com.teldatro.account.activity;

import android.view.View;

import com.teldatro.account.attention.PerformanceFragment;

class SortClickListener implements View.OnClickListener {
   final MainActivity activity; 
	SortClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		PerformanceFragment performanceFragment = (PerformanceFragment)activity.fragmentMap.get("PerformanceFragment");
		String order=performanceFragment.getCurrentSortText();
		// Anything other than desc, including null, becomes desc, so an unset order sorts
		// descending on the first tap.
		if("desc".equals(order)){
			performanceFragment.setSortOrder("asc");
		}else{
			performanceFragment.setSortOrder("desc");
		}
		performanceFragment.reload();
	}

}
