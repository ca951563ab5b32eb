/*
 * Toggles the sort popup under the clicked title: a showing window is dismissed, otherwise a new
 * one is built and shown.
 */
package com.teldatro.account.attention;

import android.view.View;

class PopupToggleClickListener implements View.OnClickListener{
	
	final PerformanceFragment owner;
	
	PopupToggleClickListener(PerformanceFragment owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if(owner.popupWindow!=null&&owner.popupWindow.isShowing()){
			owner.popupWindow.dismiss();
		}else{
			//展示下拉菜单
			owner.showSortPopup();
			// Relies on showSortPopup having just assigned popupWindow.
			owner.popupWindow.showAsDropDown(v, 0, 0);
		}
		
	}

}
