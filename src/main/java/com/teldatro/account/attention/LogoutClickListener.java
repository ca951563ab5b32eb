/*
 * Logs out locally: removes the four stored login keys from the default shared preferences, clears
 * AppState's current user, switches the host to MyFragment again and shows the add-fund prompt. No
 * request goes to the server, and commit writes synchronously, so the keys are gone before the tab
 * switch runs.
 */
package com.teldatro.account.attention;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.View;

import com.teldatro.account.common.AppState;

// 点击注销
class LogoutClickListener implements View.OnClickListener {
    final FundListFragment caller;
    LogoutClickListener(FundListFragment fragment) {
        caller = fragment;
    }
    @Override
    public void onClick(View v) {
        // 从偏好设置中清除登录信息
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(caller.hostActivity);
        Editor editor = preferences.edit();
        editor.remove("userId");
        editor.remove("userName");
        editor.remove("userPass");
        editor.remove("realName");
        editor.commit();
        AppState.setCurrentUser(null);
        caller.hostActivity.switchTab("MyFragment", true, null);
        caller.addFundLayout.setVisibility(View.VISIBLE);
    }
}
