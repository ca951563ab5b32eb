package com.teldatro.account.attention;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldatro.account.R;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsFragment owner;

	NewsItemClickListener(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(owner.tag, "onItemClick");
		CharSequence newsId = ((TextView) view.findViewById(R.id.news_item_id))
				.getText();
		owner.showNewsDetail(newsId);
	}

}
