/*
 * Opens news details for a tapped row of the tzck news list on the home screen.
 */
package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldatro.account.R;

class TzckNewsItemClickListener implements AdapterView.OnItemClickListener {
	TzckNewsItemClickListener(IndexFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The id is read back from the row's news_item_id view, which the adapter fills from
		// "newsId", so it does not depend on position.
		TextView newsIdText = (TextView) view.findViewById(R.id.news_item_id);
		CharSequence newsId = newsIdText.getText();
		owner.openNewsDetail(newsId);
	}

	final IndexFragment owner;
}
