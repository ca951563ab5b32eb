/*
 * Handles the response of a load-more request for history net values the same way as the first
 * load: the whole list is rebuilt from the JSON array and the adapter is notified.
 */
package com.teldatro.account.activity;

import android.util.Log;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class GetMoreHistoryNetValueDataTask extends WebAsyncTask {
   final HistoryNetValueActivity activity; 
	GetMoreHistoryNetValueDataTask(HistoryNetValueActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onResult(String result) {
		try {
			if (StringUtils.isNotEmpty(result)) {
				JSONArray jsonArray=new JSONArray(result);
				// The list is cleared rather than appended to because the load-more request starts
				// again at index 0 with a larger count, so the response holds every row.
				activity.netValues.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Iterator<String> iterator = jsonObject.keys();
					Map m=new HashMap();
					while (iterator.hasNext()) {
						String name = iterator.next();
						m.put(name, jsonObject.get(name));
					}
					activity.netValues.add(m);
				}
				activity.adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			Log.i(activity.tag, "GetMoreHistoryNetValueDataTask_access_Exception" + e.getMessage());
		}
	}

}
