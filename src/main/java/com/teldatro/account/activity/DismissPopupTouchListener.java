/*
 * Dismisses MainActivity's menu popup if it is showing and clears the field. Returning false lets
 * the touch carry on to the view's other handlers.
 */
package com.teldatro.account.activity;

import android.view.MotionEvent;
import android.view.View;

/*
 * 使当前Popup在失去焦点时隐藏，或者点击它以外的地方时隐藏
 * */
class DismissPopupTouchListener implements View.OnTouchListener{
	final MainActivity mainActivity;
	
	DismissPopupTouchListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
  		if (mainActivity.menuPopup != null && mainActivity.menuPopup.isShowing()) {
			mainActivity.menuPopup.dismiss();
			mainActivity.menuPopup = null;
  		}
		return false;
	}
}
