/*
 * Filters fund Maps for SearchFundAdapter by substring match on name, code or pinyin, then swaps
 * the matching list into the adapter and refreshes it.
 */
package com.teldatro.account.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SearchFundFilter extends Filter {
	private List list;
	final SearchFundAdapter adapter;
	public SearchFundFilter(SearchFundAdapter adapter,List listOfContents){
		super();
		this.adapter = adapter;
		this.list = listOfContents;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		// A null or empty query returns the source list itself, not a copy, which restores the
		// full list.
		if (constraint == null || constraint.length() == 0) {
			filterResults.values = list;
			filterResults.count = list.size();
		} else {
			List newItems = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				String fund_name = "" + ((Map) list.get(i)).get("fund_name");
				String fund_code = "" + ((Map) list.get(i)).get("fund_code");
				String pinyin = "" + ((Map) list.get(i)).get("pinyin");
				// Name and code are matched case-sensitively, while pinyin is matched against the
				// uppercased query. For example, the query "hx" matches a pinyin of "HXCZ".
				if (fund_name.indexOf(constraint.toString()) != -1
						|| fund_code.indexOf(constraint.toString()) != -1
						|| pinyin.indexOf(constraint.toString().toUpperCase()) != -1) {
					newItems.add((Map)list.get(i));
				}
			}
			filterResults.values = newItems;
			filterResults.count = newItems.size();
		}
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// publishResults runs on the UI thread, so reassigning the adapter's list and notifying
		// here keeps list changes on the thread that draws the rows.
		adapter.list = (List) results.values;
		adapter.notifyDataSetChanged();
	}
	
}
