/*
 * Flattens JSON into string-to-string maps: one map for an object, or a list of maps for an array
 * of objects. Every JSONException becomes an IllegalArgumentException.
 */
package com.teldatro.account.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 转为以文字为值的 Map 或 Map 列表；格式不对时抛 IllegalArgumentException
 */
public class JsonListParser {

	public static List<Map<String, String>> parseList(String json) {
		try {
			JSONArray array = new JSONArray(json);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < array.length(); i++) {
				// Every array element must be an object; a number or string element makes
				// getJSONObject throw, which fails the whole parse.
				list.add(toMap(array.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Map<String, String> parseMap(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Map<String, String> toMap(JSONObject object) {
		// A HashMap keeps no key order from the JSON text.
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// optString turns each value into text: nested objects and arrays become their JSON
			// text, and a JSON null becomes "null", which ColorTextUtils shows as a dash.
			map.put(key, object.optString(key));
		}
		return map;
	}
}
