/*
 * Parses the JSON array reply of a load-more request into one map per fund and replaces the
 * fragment's performance list with it, marking each fund as followed or not.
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

/**
 * 加载更多数据
 *
 */
 class PerformanceMoreDataTask extends WebAsyncTask {

	final PerformanceFragment owner;
	
	PerformanceMoreDataTask(PerformanceFragment owner){
		this.owner = owner;
	}
	@Override
	protected void onResult(String result) {
		try {

			if (StringUtils.isNotEmpty(result)) {
				// Map of followed fund codes read through MainActivity; a fund counts as followed
				// when its code maps to a non-null value.
				Map attentionFundCodeMap = owner.activity.getDataFromLocal(
						owner.activity, "attentionFundCodeMap");
				
				JSONArray jsonArray = new JSONArray(result);
				// Cleared rather than appended to, since the request starts from index 0 and the
				// reply already holds the earlier rows.
				owner.dataList.clear();
				
				for (int i=0; i<jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);

					Iterator iterator = object.keys();
					Map map = new HashMap();

					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						Object value = object.get(key);

						map.put(key, value);
						// attention holds a star drawable id chosen from the followed map; it is
						// added whatever key order the object yields.
						if ("fund_code".equals(key)) {
							// 已关注基金图标
							if (attentionFundCodeMap.get(value) != null)
								map.put("attention", R.drawable.star_2);
							// 未关注基金图标
							else
								map.put("attention", R.drawable.star_1);
						}
					}
					owner.dataList.add(map);
				}
				owner.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Errors are logged and then rethrown wrapped in AppException.
			Log.e(owner.tag, "GetMorePerformanceDataTask_access_Exception", e);
			throw new AppException(e);
		}
		
	}

}
