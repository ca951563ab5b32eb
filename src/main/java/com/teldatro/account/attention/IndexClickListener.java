/*
 * Routes taps on the home screen's shortcut areas and search box to the matching destination. Each
 * shortcut case makes the same four calls on MainActivity in order: switch to a named fragment,
 * optionally with a Bundle carrying a "param" value; set the top title; check a menu item; and
 * choose which toolbar control to show. The search box instead launches SearchFundActivity with
 * type "index". Menu item numbers are 1 for PerformanceFragment, 2 for AttentionFragment, 3 for
 * MyFragment and 4 for NewsFragment, and an unlisted view id does nothing.
 */
package com.teldatro.account.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldatro.account.R;
import com.teldatro.account.activity.SearchFundActivity;

/**
 * 主界面各区域点击监听器
 */
class IndexClickListener implements View.OnClickListener {
	IndexClickListener(IndexFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// A fresh Bundle is made on every click; only the cases that put a "param" pass it on, and
		// the rest pass null so the target fragment gets no arguments.
		Bundle bundle = new Bundle();
		Intent intent;
		switch (view.getId()) {
		case R.id.LinearLayout_jjjz:
			owner.activity.switchTab("PerformanceFragment", true, null);
			owner.activity.setTopTitle("最新净值");
			owner.activity.checkMenuItem(1);
			owner.activity.updateButtonVisibility(null);
			break;
		case R.id.LinearLayout_attention:
			owner.activity.switchTab("AttentionFragment", true, null);
			owner.activity.setTopTitle("我的关注");
			owner.activity.checkMenuItem(2);
			owner.activity.updateButtonVisibility("ImageButton_addAttention");
			break;
		case R.id.LinearLayout_my:
			owner.activity.switchTab("MyFragment", true, null);
			owner.activity.setTopTitle("基金账本");
			owner.activity.checkMenuItem(3);
			owner.activity.updateButtonVisibility("ImageButton_addFund");
			break;
		case R.id.LinearLayout_performance:
			// Same fragment and menu item as the net-value shortcut, but the "param" value "year"
			// and the sort control make it a separate entry point.
			bundle.putString("param", "year");
			owner.activity.switchTab("PerformanceFragment", true, bundle);
			owner.activity.setTopTitle("基金业绩");
			owner.activity.checkMenuItem(1);
			owner.activity.updateButtonVisibility("RelativeLayout_sort");
			break;
		case R.id.LinearLayout_news0:
			owner.activity.switchTab("NewsFragment", true, null);
			owner.activity.setTopTitle("基金资讯");
			owner.activity.checkMenuItem(4);
			owner.activity.updateButtonVisibility(null);
			break;
		case R.id.LinearLayout_news3:
			bundle.putString("param", "3");
			owner.activity.switchTab("NewsFragment", true, bundle);
			owner.activity.setTopTitle("基金资讯");
			owner.activity.checkMenuItem(4);
			owner.activity.updateButtonVisibility(null);
			break;
		case R.id.LinearLayout_dpzs:
			bundle.putString("param", "dpzs");
			owner.activity.switchTab("AttentionFragment", true, bundle);
			owner.activity.setTopTitle("我的关注");
			owner.activity.checkMenuItem(2);
			owner.activity.updateButtonVisibility("ImageButton_addAttention");
			break;
		case R.id.EditText_searchText:
			intent = new Intent(owner.activity, SearchFundActivity.class);
			intent.putExtra("type", "index");
			// Started through the fragment rather than the activity, unlike the search launch from
			// the attention page.
			owner.startActivity(intent);
			break;
		case R.id.LinearLayout_jrrd_more:
			bundle.putString("param", "0");
			owner.activity.switchTab("NewsFragment", true, bundle);
			owner.activity.setTopTitle("基金资讯");
			owner.activity.checkMenuItem(4);
			owner.activity.updateButtonVisibility(null);
			break;
		case R.id.LinearLayout_tzck_more:
			bundle.putString("param", "1");
			owner.activity.switchTab("NewsFragment", true, bundle);
			owner.activity.setTopTitle("基金资讯");
			owner.activity.checkMenuItem(4);
			owner.activity.updateButtonVisibility(null);
			break;
		}
	}

	final IndexFragment owner;
}
