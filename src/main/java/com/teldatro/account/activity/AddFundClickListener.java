/*
 * Routes a tap on the add icon. With no current user, or one whose user id is empty, it opens
 * LoginActivity with "from" set to "MyFragment". Otherwise it opens SearchFundActivity in "add"
 * mode.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.view.View;

import com.teldatro.account.common.AppState;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.util.StringUtils;

//点击添加图标后，检测是否已登录，已登录才去添加基金，否则跳转到登录页面
class AddFundClickListener implements View.OnClickListener{
	final MainActivity mainActivity;
	
	AddFundClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		UserInfo user = AppState.getCurrentUser();
		if(user==null || StringUtils.isEmpty(user.getUserId())){
			Intent intent = new Intent(mainActivity,LoginActivity.class);
			intent.putExtra("from", "MyFragment");
			mainActivity.startActivity(intent);
		}else{
			Intent intent = new Intent(mainActivity,SearchFundActivity.class);
			// SearchFundActivity reads this "type" value and picks SearchFundAdapter for "add".
			intent.putExtra("type", "add");
			mainActivity.startActivity(intent);
		}
	}
}
