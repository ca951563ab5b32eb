/*
 * On pull-to-refresh of the zhishu list, runs ZhishuDataTask against a fixed URL with no fund
 * codes and gives it the refresh layout; nothing starts while that list is hidden.
 */
package com.teldatro.account.attention;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * 指数数据刷新监听
 */
class ZhishuRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	ZhishuRefreshListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		if (owner.zhishuListView.getVisibility() == View.VISIBLE) {
			ZhishuDataTask zhishuDataTask = new ZhishuDataTask(owner);
			zhishuDataTask.setRefreshLayout(owner.zhishuRefreshLayout);
			zhishuDataTask.execute(new String[] { "http://www.fundsite.example/remote/remote!getZhishu.action" });
		}
	}

	final AttentionFragment owner;
}
