/*
 * Turns a JSON object string into plain Java maps and lists by walking the json-lib tree
 * recursively. toMap copies each key through toValue, and toValue turns nested objects into maps,
 * arrays into lists and JSON nulls into Java null.
 */
package com.bn.javax.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

/**
 * JSON解析工具类
 */
public class Parser {

	/**
	 * 将JSON字符串解析为Map，嵌套的对象和数组解析为Map和List
	 */
	public static Map<String, Object> parseJSON2Map(String jsonStr) {
		return toMap(JSONObject.fromObject(jsonStr));
	}

	private static Map<String, Object> toMap(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<?> it = json.keys(); it.hasNext();) {
			String key = (String) it.next();
			map.put(key, toValue(json.get(key)));
		}
		return map;
	}

	private static Object toValue(Object value) {
		if (value instanceof JSONObject) {
			// A null JSONObject becomes Java null rather than an empty map.
			return ((JSONObject) value).isNullObject() ? null : toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			// Each element goes through toValue again, so arrays of objects become lists of maps
			// at any depth.
			for (Object item : (JSONArray) value) {
				list.add(toValue(item));
			}
			return list;
		}
		// Strings, numbers and booleans pass through exactly as json-lib produced them.
		return value instanceof JSONNull ? null : value;
	}
}
