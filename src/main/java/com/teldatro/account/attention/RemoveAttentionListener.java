/*
 * Removes one followed fund after the user confirms: it drops the fund's code from the stored
 * attentionFundCodeMap, removes the row from netList, refreshes the list and the empty-state
 * prompt, and then saves the map back.
 */
package com.teldatro.account.attention;

import android.content.DialogInterface;
import android.view.View;

import java.util.Map;

class RemoveAttentionListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		// position is the row index captured when the dialog opened, and it indexes netList at
		// confirm time.
		Map map = (Map) owner.owner.netList.get(position);
		Map fundCodeObj = owner.owner.activity.getDataFromLocal(
				owner.owner.activity, "attentionFundCodeMap");
		// Prefixing "" turns the code into a String key; for example, 1 becomes "1".
		fundCodeObj.remove("" + map.get("fund_code"));
		owner.owner.netList.remove(position);
		owner.owner.activity.showToast(owner.owner.activity, "已取消关注");
		owner.owner.netAdapter.notifyDataSetChanged();
		if (owner.owner.netList.size() == 0) {
			owner.owner.addAttentionLayout.setVisibility(View.VISIBLE);
		} else {
			owner.owner.addAttentionLayout.setVisibility(View.GONE);
		}
		owner.owner.activity.saveOrUpdateDataToLocal(owner.owner.activity,
				fundCodeObj, "attentionFundCodeMap");
	}

	RemoveAttentionListener(AttentionLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	final AttentionLongClickListener owner;
	private final int position;
}
