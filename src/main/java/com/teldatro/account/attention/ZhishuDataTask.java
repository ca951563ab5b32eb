/*
 * Parses the reply into AttentionFragment.zhishuList, copying every key of each JSON object into
 * its own HashMap, with no attention icon and no local lookup.
 */
package com.teldatro.account.attention;

import android.util.Log;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ZhishuDataTask extends WebAsyncTask {
	ZhishuDataTask(AttentionFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void onResult(String result) {
		try {
			if (StringUtils.isNotEmpty(result)) {
				JSONArray jsonArr = new JSONArray(result);
				// The clear happens after parsing, so a malformed reply keeps the old rows.
				owner.zhishuList.clear();
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					Iterator it = jsonObj.keys();
					Map map = new HashMap();
					while (it.hasNext()) {
						String key = (String) it.next();
						Object value = jsonObj.get(key);
						map.put(key, value);
					}
					owner.zhishuList.add(map);
				}
			}
			owner.zhishuAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			Log.e(owner.tag, "GetZhishuDataTask_onPostExecute_Exception", e);
		}
	}

	final AttentionFragment owner;
}
