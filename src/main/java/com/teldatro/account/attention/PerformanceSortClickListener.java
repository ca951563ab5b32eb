/*
 * Applies the day, week or month ordering chosen with the fragment's three sort buttons, then
 * reloads the list.
 */
package com.teldatro.account.attention;

import android.view.View;

import com.teldatro.account.R;

class PerformanceSortClickListener implements View.OnClickListener {

	final PerformanceFragment owner;

	PerformanceSortClickListener(PerformanceFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Clicks from views with other ids do nothing.
		switch (v.getId()) {
		case R.id.Button_daySort: {
			// Day alone sets a different top title from week and month.
			owner.activity.setTopTitle("最新净值");
			owner.sortType = "day";
			// 按钮复位
			owner.resetSortButtons();
			owner.daySortButton.setTextColor(owner.activity.getResources()
					.getColor(R.color.selected_gray));
			owner.daySortButton.setBackgroundResource(R.drawable.bottom_bg);
			owner.currentSortView.setText("本年涨幅");
			// The more-menu label goes back to its default text, since no popup period is in use.
			owner.currentSortView.setText("更多");
			// The request uses the new sortType with the unchanged sortOrder.
			owner.loadPerformance(owner.sortType);
			
			break;
		}
		case R.id.Button_weekSort: {
			owner.activity.setTopTitle("基金业绩");
			owner.sortType = "week";
			owner.resetSortButtons();
			owner.weekSortButton.setTextColor(owner.activity.getResources()
					.getColor(R.color.selected_gray));
			owner.weekSortButton.setBackgroundResource(R.drawable.bottom_bg);
			owner.currentSortView.setText("更多");
			owner.loadPerformance(owner.sortType);
			break;
		}
		case R.id.Button_monthSort: {
			owner.activity.setTopTitle("基金业绩");
			owner.sortType = "month";
			owner.resetSortButtons();
			owner.monthSortButton.setTextColor(owner.activity.getResources()
					.getColor(R.color.selected_gray));
			owner.monthSortButton.setBackgroundResource(R.drawable.bottom_bg);
			owner.currentSortView.setText("更多");
			owner.loadPerformance(owner.sortType);
			break;
		}
	
		}
	}
}
