/*
 * Narrows a list of fund maps for AttentionFundAdapter by a typed query. performFiltering builds
 * the matching sublist, and publishResults then installs it as the adapter's list and asks the
 * adapter to redraw. The source list given to the constructor is kept and searched in full each
 * time, so every query starts over from all items.
 */
package com.teldatro.account.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FundSearchFilter extends Filter {

	final AttentionFundAdapter adapter;

	private List items;

	public FundSearchFilter(AttentionFundAdapter fundSearchAdapter, List items) {
		this.adapter = fundSearchAdapter;
		this.items = items;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		String fundName, fundCode, pinyin;
		// A null or empty query returns the source list itself, which restores every item.
		if (constraint != null && constraint.length() != 0) {
			List<Map> filteredList = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				fundName = "" + ((Map) items.get(i)).get("fund_name");
				fundCode = "" + ((Map) items.get(i)).get("fund_code");
				pinyin = "" + ((Map) items.get(i)).get("pinyin");
				// Name and code must contain the query exactly as typed. Pinyin is compared after
				// the query is upper-cased, so "hx" finds pinyin "HXJJ". A missing field becomes
				// the text "null" through the "" concatenation.
				if (fundName.indexOf(constraint.toString()) != -1
						|| fundCode.indexOf(constraint.toString()) != -1
						|| pinyin.indexOf(constraint.toString().toUpperCase()) != -1)
					filteredList.add((Map) items.get(i));
			}
			results.values = filteredList;
			results.count = filteredList.size();
			return results;
		} else {
			results.values = items;
			results.count = items.size();
			return results;
		}
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.list = (List) results.values;
		adapter.notifyDataSetChanged();
	}
}
