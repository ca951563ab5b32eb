/*
 * Closes SearchFundActivity by calling finish when the attached view is clicked.
 */
package com.teldatro.account.activity;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
	final SearchFundActivity searchFundActivity;
	SearchCloseListener(SearchFundActivity context){
		searchFundActivity = context;
	}
	@Override
	public void onClick(View v) {
		searchFundActivity.finish();
	}
}
