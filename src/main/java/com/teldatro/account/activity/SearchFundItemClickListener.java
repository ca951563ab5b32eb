/*
 * Handles a tap on a search result; "add" screens open fund maintenance with the whole row, all
 * others open detail by fund_code.
 */
package com.teldatro.account.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldatro.account.adapter.AttentionFundAdapter;
import com.teldatro.account.adapter.SearchFundAdapter;

import java.util.List;
import java.util.Map;

//点击搜索结果：添加类型去添加基金，其他去基金详情
class SearchFundItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFundActivity activity;

	SearchFundItemClickListener(SearchFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//行来自适配器过滤后的列表
		List rows;
		// Position counts rows of the adapter's current, possibly filtered list, which can differ
		// from activity.fundList; the adapter class must match the type or the cast throws.
		if ("attention".equals(activity.type)) {
			rows = ((AttentionFundAdapter) activity.adapter).getList();
		} else {
			rows = ((SearchFundAdapter) activity.adapter).getList();
		}
		Map row = (Map) rows.get(position);
		if ("add".equals(activity.type)) {
			activity.openMaintainFund(row);
		} else {
			activity.openFundDetail((String) row.get("fund_code"));
		}
	}
}
