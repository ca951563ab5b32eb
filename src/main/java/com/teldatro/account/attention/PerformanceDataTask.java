/*
 * Builds the fund performance list from a JSON array reply, copying each object's keys into a new
 * map and adding an "attention" star for codes found in the locally stored attentionFundCodeMap.
 * Both refresh and load-more indicators are switched off after every reply and in onError.
 */
package com.teldatro.account.attention;

import android.util.Log;

import com.teldatro.account.R;
import com.teldatro.account.common.AppException;
import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PerformanceDataTask extends WebAsyncTask {
	PerformanceDataTask(PerformanceFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void onResult(String result) {
		Map fundCodeMap;
		Map fundMap;
		try {
			// An empty reply returns here, yet the finally block still clears both indicators.
			if (!StringUtils.isNotEmpty(result)) {
				return;
			}
			fundCodeMap = owner.activity.getDataFromLocal(owner.activity,
					"attentionFundCodeMap");
			JSONArray jsonArr = new JSONArray(result);
			// Rows are cleared only once the text parses as an array; an error in a later object
			// leaves a partial list.
			owner.dataList.clear();
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				Iterator it = jsonObj.keys();
				fundMap = new HashMap();
				while (it.hasNext()) {
					String key = (String) it.next();
					Object value = jsonObj.get(key);
					fundMap.put(key, value);
					// 转化关注状态图标
					if ("fund_code".equals(key)) {
						if (fundCodeMap.get(value) != null) {
							fundMap.put("attention", R.drawable.star_2);
						} else {
							fundMap.put("attention", R.drawable.star_1);
						}
					}
				}
				owner.dataList.add(fundMap);
			}
			owner.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e(owner.tag, "GetPerformanceDataTask_access_Exception", e);
			// The exception is logged under the fragment's tag and rethrown as AppException;
			// finally still resets the layout before it leaves the method.
			throw new AppException(e);
		} finally {
			owner.refreshLayout.setRefreshing(false);
			owner.refreshLayout.setLoading(false);
		}
	}

	@Override
	protected void onError(String message) {
		owner.refreshLayout.setRefreshing(false);
		owner.refreshLayout.setLoading(false);
	}

	final PerformanceFragment owner;
}
