package com.teldatro.account.attention;

import android.view.View;

// 点击添加基金
class RefreshClickListener implements View.OnClickListener {
    final FundListFragment caller;
    RefreshClickListener(FundListFragment fragment) {
        caller = fragment;
    }
    @Override
    public void onClick(View v) {
        caller.onAddFundClicked();
    }
}
