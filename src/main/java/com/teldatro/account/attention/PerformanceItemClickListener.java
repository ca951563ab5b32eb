/*
 * Opens the detail page of the fund in the tapped performance row.
 */
package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PerformanceItemClickListener implements AdapterView.OnItemClickListener {
	final PerformanceFragment owner;
	
	PerformanceItemClickListener(PerformanceFragment owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dataList directly; the string concatenation turns a missing fund_code
		// into the text null.
		String fundCode = ""
				+ ((Map) owner.dataList.get(position))
						.get("fund_code");
		owner.openFundDetail(fundCode);

	}

}
