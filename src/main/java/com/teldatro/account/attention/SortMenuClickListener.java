/*
 * Applies one of the five longer periods picked in the sort popup, sets the more-menu label to it,
 * reloads the list and closes the popup.
 */
package com.teldatro.account.attention;

import android.view.View;

import com.teldatro.account.R;

class SortMenuClickListener implements View.OnClickListener {
	
	final PerformanceFragment owner;
	
	SortMenuClickListener(PerformanceFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Every branch resets the day, week and month buttons so none stays highlighted while a
		// popup period is used.
		switch (v.getId()) {

		case R.id.Button_threemonthSort: {

			owner.activity.setTopTitle("基金业绩");
			
			owner.currentSortView.setText("季涨幅");
			owner.resetSortButtons();
			// loadPerformance sends the new sortType with the unchanged sortOrder.
			owner.sortType = "threemonth";
			owner.loadPerformance(owner.sortType);
			break;
		}
		case R.id.Button_sixmonthSort: {
			owner.activity.setTopTitle("基金业绩");
			
			owner.currentSortView.setText("半年涨幅");
			owner.resetSortButtons();
			owner.sortType = "sixmonth";
			owner.loadPerformance(owner.sortType);
			break;
		}
		case R.id.Button_thisYearSort: {
			owner.activity.setTopTitle("基金业绩");
			
			owner.currentSortView.setText("本年涨幅");
			owner.resetSortButtons();
			owner.sortType = "thisyear";
			owner.loadPerformance(owner.sortType);
			break;
		}
		case R.id.Button_yearSort: {
			owner.activity.setTopTitle("基金业绩");
			
			owner.currentSortView.setText("年涨幅");
			owner.resetSortButtons();
			owner.sortType = "year";
			owner.loadPerformance(owner.sortType);
			break;
		}
		case R.id.Button_twoYearSort: {
			owner.activity.setTopTitle("基金业绩");
			
			owner.currentSortView.setText("两年涨幅");
			owner.resetSortButtons();
			owner.sortType = "twoyear";
			owner.loadPerformance(owner.sortType);
			break;
		}
		}
		// Dismissed for any clicked id. The field is left set, but PopupToggleClickListener checks
		// isShowing, so its next click still builds a new window.
		owner.popupWindow.dismiss();
	}

}
