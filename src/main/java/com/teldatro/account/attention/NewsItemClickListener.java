/*
 * Turns a tap on a news row into opening that news item, for either NewsFragment or IndexFragment,
 * whichever constructor was used.
 */
package com.teldatro.account.attention;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldatro.account.R;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsFragment owner;

	//首页今日热点列表
	final IndexFragment indexOwner;

	NewsItemClickListener(NewsFragment owner) {
		this.owner = owner;
		this.indexOwner = null;
	}

	NewsItemClickListener(IndexFragment owner) {
		this.owner = null;
		this.indexOwner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id is read from the row's news_item_id view, not from the list data, so the row
		// layout must carry it; the IndexFragment owner is checked first.
		TextView newsIdText = (TextView) view.findViewById(R.id.news_item_id);
		CharSequence newsId = newsIdText.getText();
		if (indexOwner != null) {
			indexOwner.openNewsDetail(newsId);
			return;
		}
		Log.i(owner.tag, "onItemClick");
		owner.showNewsDetail(newsId);
	}

}
