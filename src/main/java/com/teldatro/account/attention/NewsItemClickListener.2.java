package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldatro.account.R;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		TextView newsIdText = (TextView) arg1.findViewById(R.id.news_item_id);
		CharSequence newsId = newsIdText.getText();
		owner.openNewsDetail(newsId);
	}

	NewsItemClickListener(IndexFragment owner) {
		this.owner = owner;
	}

	final IndexFragment owner;

}
