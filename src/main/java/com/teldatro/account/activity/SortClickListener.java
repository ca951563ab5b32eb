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
		String order=performanceFragment.getOrder();
		if("desc".equals(order)){
			performanceFragment.setOrder("asc");
		}else{
			performanceFragment.setOrder("desc");
		}
		performanceFragment.reload();
	}

}
