/*
 * Opens RegisterActivity with the extra from=MyFragment, the same way the login listener opens
 * LoginActivity. It is started through the fragment, so the fragment must be attached when the
 * button is clicked.
 */
package com.teldatro.account.attention;

import android.content.Intent;
import android.view.View;

import com.teldatro.account.activity.RegisterActivity;

// 点击注册
class RegisterClickListener implements View.OnClickListener {
    final FundListFragment caller;
    RegisterClickListener(FundListFragment fragment) {
        caller = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                caller.hostActivity,
                RegisterActivity.class);
        intent.putExtra("from", "MyFragment");
        caller.startActivity(intent);
    }
}
