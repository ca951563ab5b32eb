/*
 * Parses the valuation reply for followed funds into AttentionFragment.valuationList. Each row
 * gets an "attention" drawable: star_2 when its fund_code is in the stored attentionFundCodeMap,
 * and star_1 otherwise.
 */
package com.teldatro.account.attention;

import android.util.Log;

import com.teldatro.account.R;
import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ValuationDataTask extends WebAsyncTask {
	ValuationDataTask(AttentionFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void onResult(String result) {
		Log.i(owner.tag, "GetValuationDataTask_onPostExecute_result：" + result);
		try {
			if (StringUtils.isNotEmpty(result)) {
				Map fundCodeMap = owner.activity.getDataFromLocal(owner.activity,
						"attentionFundCodeMap");
				JSONArray jsonArr = new JSONArray(result);
				// Cleared only after the whole reply parses as a JSON array; a parse failure is
				// logged and the old rows stay.
				owner.valuationList.clear();
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					Iterator it = jsonObj.keys();
					Map map = new HashMap();
					while (it.hasNext()) {
						String key = (String) it.next();
						Object value = jsonObj.get(key);
						map.put(key, value);
						// 转化关注状态图标
						if ("fund_code".equals(key)) {
							if (fundCodeMap.get(value) != null) {
								map.put("attention", R.drawable.star_2);
							} else {
								map.put("attention", R.drawable.star_1);
							}
						}
					}
					owner.valuationList.add(map);
				}
			}
			// Runs even for an empty reply, which leaves the list untouched; unlike
			// NetFundDataTask, there is no empty-state prompt here.
			owner.valuationAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e(owner.tag, "GetValuationDataTask_onPostExecute_Exception", e);
		}
	}

	final AttentionFragment owner;
}
