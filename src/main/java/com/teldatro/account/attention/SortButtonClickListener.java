/*
 * Applies the sort chosen in the sort popup. Each button sets the label shown for the current
 * sort, stores a sort key in AttentionFragment.sortType and reloads net values with that key, and
 * then the popup is closed. The stored key is also what NetRefreshListener appends to later
 * refresh requests.
 */
package com.teldatro.account.attention;

import android.view.View;

import com.teldatro.account.R;

class SortButtonClickListener implements View.OnClickListener {
	SortButtonClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Eight keys are used: day, week, month, threemonth, sixmonth, thisyear, year and twoyear;
		// an unlisted id changes nothing but still closes the popup.
		switch (view.getId()) {
		case R.id.Button_daySort:
			owner.currentSortTypeView.setText("日涨幅");
			owner.sortType = "day";
			owner.loadNetDataSorted(owner.sortType);
			break;
		case R.id.Button_weekSort:
			owner.currentSortTypeView.setText("周涨幅");
			owner.sortType = "week";
			owner.loadNetDataSorted(owner.sortType);
			break;
		case R.id.Button_monthSort:
			owner.currentSortTypeView.setText("月涨幅");
			owner.sortType = "month";
			owner.loadNetDataSorted(owner.sortType);
			break;
		case R.id.Button_threemonthSort:
			owner.currentSortTypeView.setText("季涨幅");
			owner.sortType = "threemonth";
			owner.loadNetDataSorted(owner.sortType);
			break;
		case R.id.Button_sixmonthSort:
			owner.currentSortTypeView.setText("半年涨幅");
			owner.sortType = "sixmonth";
			owner.loadNetDataSorted(owner.sortType);
			break;
		case R.id.Button_thisYearSort:
			owner.currentSortTypeView.setText("本年涨幅");
			owner.sortType = "thisyear";
			owner.loadNetDataSorted(owner.sortType);
			break;
		case R.id.Button_yearSort:
			owner.currentSortTypeView.setText("年涨幅");
			owner.sortType = "year";
			owner.loadNetDataSorted(owner.sortType);
			break;
		case R.id.Button_twoYearSort:
			owner.currentSortTypeView.setText("两年涨幅");
			owner.sortType = "twoyear";
			owner.loadNetDataSorted(owner.sortType);
			break;
		}
		owner.popupWindow.dismiss();
	}

	final AttentionFragment owner;

}
