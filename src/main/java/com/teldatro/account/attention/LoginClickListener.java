/*
 * Opens LoginActivity with the extra from=MyFragment. The activity is started through the
 * fragment, so the fragment must be attached when the button is clicked.
 */
package com.teldatro.account.attention;

import android.content.Intent;
import android.view.View;

import com.teldatro.account.activity.LoginActivity;

// 点击登录
class LoginClickListener implements View.OnClickListener {
    final FundListFragment caller;
    LoginClickListener(FundListFragment fragment) {
        caller = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(caller.hostActivity,
                                   LoginActivity.class);
        intent.putExtra("from", "MyFragment");
        caller.startActivity(intent);
    }
}
