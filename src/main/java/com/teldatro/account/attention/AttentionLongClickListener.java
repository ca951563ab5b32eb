package com.teldatro.account.attention;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class AttentionLongClickListener implements AdapterView.OnItemLongClickListener {
	AttentionLongClickListener(AttentionFragment owner) {
		this.owner = owner;
	}

	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity)
				.setTitle("取消关注提示框").setMessage("是否取消关注？").setPositiveButton(
						"是", new RemoveAttentionListener(this, arg2))
				.setNegativeButton("否", null);
		builder.show();
		return true;
	}

	final AttentionFragment owner;

}
