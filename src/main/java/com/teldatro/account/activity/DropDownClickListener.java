/*
 * Toggles MainActivity's popup menu: a showing popup is dismissed, otherwise showPopupMenu is
 * called to build it again and it is shown below the tapped view.
 */
package com.teldatro.account.activity;

import android.view.View;

//弹出菜单按钮的点击监听
class DropDownClickListener implements View.OnClickListener{
	final MainActivity mainActivity;
	
	DropDownClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		//根据菜单是否已经显示来决定将其显示或隐藏
		if (mainActivity.menuPopup != null && mainActivity.menuPopup.isShowing())
		{
			//隐藏弹出窗口
			mainActivity.menuPopup.dismiss();
		}
		else
		{
			//加载弹出菜单
			mainActivity.showPopupMenu();
			// This depends on showPopupMenu having assigned menuPopup; the 0,0 offsets align the
			// popup with the bottom-left corner of the tapped view.
			mainActivity.menuPopup.showAsDropDown(v, 0, 0);
		}
	}
}
