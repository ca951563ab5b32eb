/*
 * Passes a click on the add-fund control to the fragment's onAddFundClicked; the clicked view is
 * ignored.
 */
package com.teldatro.account.attention;

import android.view.View;

// 点击添加基金
class AddFundClickListener implements View.OnClickListener {
    final FundListFragment caller;
    AddFundClickListener(FundListFragment fragment) {
        caller = fragment;
    }
    @Override
    public void onClick(View v) {
        caller.onAddFundClicked();
    }
}
