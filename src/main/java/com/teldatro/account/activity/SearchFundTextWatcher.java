/*
 * Refilters the search adapter on each text change; the before and after callbacks do nothing.
 */
package com.teldatro.account.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

//搜索框内容改变时按名称、代码或拼音过滤基金
class SearchFundTextWatcher implements TextWatcher {
	final SearchFundActivity activity;

	SearchFundTextWatcher(SearchFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * The whole current text is passed each time, and the adapter must implement Filterable or the
	 * cast throws.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		((Filterable) activity.adapter).getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
