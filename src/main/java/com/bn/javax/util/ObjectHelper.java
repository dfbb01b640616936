/*
 * Static helpers that turn arrays, lists and map key sets into comma-joined strings (quoted or
 * bare) or into HashMaps keyed by a value read from each element. They also compare and normalise
 * phone numbers and do small string conversions. Each element's value comes from getSeparatorValue
 * or getPropertyValue. These use containProperty to look for a bean property through Commons
 * BeanUtils, and they fall back to the element itself when the named property is not found. Blank
 * values (null or a whitespace-only toString) are judged by isEmptyValue and isNotEmptyValue and
 * skipped throughout. Every method is static and no state is shared.
 */
package com.bn.javax.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class ObjectHelper {

	/**
	 * 功能说明：将数组中的数据，组合成如下结构 'A','B','C','D'
	 * 
	 * @param arrs
	 * @return
	 */
	public static String parseForScope(Object[] arrs) {
		// A null passed as a plain String selects the two-argument overload, not the varargs one,
		// so each element itself supplies the value.
		return parseForScope(arrs, null);
	}

	public static String parseForScope(Object[] arrs, String attrName) {
		// attrName is wrapped into a one-element array even when it is null; a null name then
		// makes getSeparatorValue use the element itself.
		return parseForScope(arrs, null, attrName);
	}

	public static String parseForScope(Object[] arrs, String split,
			String... attrNames) {
		// Returns null when the array is null or empty, "" when every element's value is blank,
		// and otherwise the values joined by commas. Example: {"A", null, " ", "B"} gives
		// "'A','B'".
		String result = null;
		if (arrs != null && arrs.length > 0) {
			result = "";
			for (Object obj : arrs) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					result += "," + "'" + value + "'";
				}
			}
			if (!"".equals(result)) {
				// Every accepted value was appended with a leading comma, so dropping the first
				// character removes only the first comma.
				result = result.substring(1);
			}
		}
		return result;
	}

	/**
	 * 功能说明：将数组中的数据，组合成如下结构 1,2,3,4
	 * 
	 * @param arrs
	 * @return
	 */
	public static String parseIntForScope(Object[] arrs) {
		return parseIntForScope(arrs, null);
	}

	public static String parseIntForScope(Object[] arrs, String attrName) {
		return parseIntForScope(arrs, null, attrName);
	}

	public static String parseIntForScope(Object[] arrs, String split,
			String... attrNames) {
		// Same null, empty and blank rules as the quoted form, but values are appended without
		// quotes: {1, 2, null, 3} gives "1,2,3".
		String result = null;
		if (arrs != null && arrs.length > 0) {
			result = "";
			for (Object obj : arrs) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					result += "," + value;
				}
			}
			if (!"".equals(result)) {
				result = result.substring(1);
			}
		}
		return result;
	}

	/**
	 * 功能说明：将列表中的数据，组合成如下结构 'A','B','C','D'
	 * 
	 * @param list
	 * @return
	 */
	public static <T> String parseForScope(List<T> list) {
		return parseForScope(list, null);
	}

	public static <T> String parseForScope(List<T> list, String attrName) {
		return parseForScope(list, null, attrName);
	}

	public static <T> String parseForScope(List<T> list, String split,
			String... attrNames) {
		// Same rules as the array form; elements are visited in list order.
		String result = null;
		if (list != null && list.size() > 0) {
			result = "";
			for (Object obj : list) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					result += "," + "'" + value + "'";
				}
			}
			if (!"".equals(result)) {
				result = result.substring(1);
			}
		}
		return result;
	}

	/**
	 * 功能说明：将列表中的数据，组合成如下结构 1,2,3,4
	 * 
	 * @param list
	 * @return
	 */
	public static <T> String parseIntForScope(List<T> list) {
		return parseIntForScope(list, null);
	}

	public static <T> String parseIntForScope(List<T> list, String attrName) {
		return parseIntForScope(list, null, attrName);
	}

	public static <T> String parseIntForScope(List<T> list, String split,
			String... attrNames) {
		String result = null;
		if (list != null && list.size() > 0) {
			result = "";
			for (Object obj : list) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					result += "," + value;
				}
			}
			if (!"".equals(result)) {
				result = result.substring(1);
			}
		}
		return result;
	}

	/**
	 * 功能说明：将Map的Key组合成如下结构 1,2,3,4
	 * 
	 * @param map
	 * @return
	 */
	public static <T, M> String parseIntForScope(Map<T, M> map) {
		return parseIntForScope(map, null);
	}

	public static <T, M> String parseIntForScope(Map<T, M> map, String attrName) {
		return parseIntForScope(map, null, attrName);
	}

	public static <T, M> String parseIntForScope(Map<T, M> map, String split,
			String... attrNames) {
		String result = null;
		if (map != null && map.size() > 0) {
			result = "";
			// Only keys are read, in the map's own iteration order, so for a HashMap the order of
			// the joined output is not fixed; the mapped values are never looked at.
			for (Object key : map.keySet()) {
				String value = getSeparatorValue(key, split, attrNames);
				if (isNotEmptyValue(value)) {
					result += "," + value;
				}
			}
			if (!"".equals(result)) {
				result = result.substring(1);
			}
		}
		return result;
	}

	/**
	 * 功能说明：将Map的Key组合成如下结构 'A','B','C','D'
	 * 
	 * @param map
	 * @return
	 */
	public static <T, M> String parseForScope(Map<T, M> map) {
		return parseForScope(map, null);
	}

	public static <T, M> String parseForScope(Map<T, M> map, String attrName) {
		return parseForScope(map, null, attrName);
	}

	public static <T, M> String parseForScope(Map<T, M> map, String split,
			String... attrNames) {
		String result = null;
		if (map != null && map.size() > 0) {
			result = "";
			for (Object key : map.keySet()) {
				String value = getSeparatorValue(key, split, attrNames);
				if (isNotEmptyValue(value)) {
					result += "," + "'" + value + "'";
				}
			}
			if (!"".equals(result)) {
				result = result.substring(1);
			}
		}
		return result;
	}

	/**
	 * 功能说明：分解属性名转换对应的数据，以取得的值作为Map的Key
	 * 
	 * @param arrs
	 *            转换源数据
	 */
	public static Map<String, String> parseForMap(Object[] arrs) {
		return parseForMap(arrs, null);
	}

	public static Map<String, String> parseForMap(Object[] arrs, String attrName) {
		return parseForMap(arrs, null, attrName);
	}

	public static Map<String, String> parseForMap(Object[] arrs, String split,
			String... attrNames) {
		// The map works as a set: each distinct non-blank value maps to the marker "1" and
		// duplicates collapse into one key. A null or empty array gives an empty map, not null.
		Map<String, String> map = new HashMap<String, String>();
		if (arrs != null && arrs.length > 0) {
			for (Object obj : arrs) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					map.put(value, "1");
				}
			}
		}
		return map;
	}

	public static <T> Map<T, String> parseArrayForMap(T[] arrs) {
		// The key type is the runtime class of the first non-null element. When there is no such
		// element, including for a null or empty array, an empty map is returned.
		Class<T> className = getArrayClassName(arrs);
		if (className == null) {
			return new HashMap<T, String>();
		}
		// With a null attribute name each element itself becomes a key, except elements whose
		// toString is blank.
		return parseArrayForMap(arrs, null, className);
	}

	public static <T> Map<T, String> parseArrayForMap(Object[] arrs,
			String attrName, Class<T> className) {
		Map<T, String> map = new HashMap<T, String>();
		if (arrs != null && arrs.length > 0) {
			for (Object obj : arrs) {
				// getPropertyValue gives null for blank or unreadable values, so the check below
				// skips those elements.
				T value = getPropertyValue(obj, className, attrName);
				if (isNotEmptyValue(value)) {
					map.put(value, "1");
				}
			}
		}
		return map;
	}

	public static <T> Map<String, T> parseForMapObject(T[] arrs) {
		return parseForMapObject(arrs, null);
	}

	public static <T> Map<String, T> parseForMapObject(T[] arrs, String attrName) {
		return parseForMapObject(arrs, null, attrName);
	}

	public static <T> Map<String, T> parseForMapObject(T[] arrs, String split,
			String... attrNames) {
		Map<String, T> map = new HashMap<String, T>();
		if (arrs != null && arrs.length > 0) {
			for (T obj : arrs) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					// A later element with the same key replaces an earlier one, so the map keeps
					// the last element for each key.
					map.put(value, obj);
				}
			}
		}
		return map;
	}

	public static <M, T> Map<M, T> parseArrayForMapObject(T[] arrs,
			String attrName, Class<M> className) {
		Map<M, T> map = new HashMap<M, T>();
		if (arrs != null && arrs.length > 0) {
			for (T obj : arrs) {
				// The key is the named property read as M, or the element itself when it has no
				// property of that name.
				M key = getPropertyValue(obj, className, attrName);
				if (isNotEmptyValue(key)) {
					map.put(key, obj);
				}
			}
		}
		return map;
	}

	public static <M, T> Map<M, List<T>> parseArrayForMapList(T[] arrs,
			String attrName, Class<M> className) {
		Map<M, List<T>> map = new HashMap<M, List<T>>();
		if (arrs != null && arrs.length > 0) {
			for (T obj : arrs) {
				M key = getPropertyValue(obj, className, attrName);
				if (isNotEmptyValue(key)) {
					// The first element with a given key creates its list and later ones append to
					// it, so each list keeps the input order.
					if (map.get(key) == null) {
						map.put(key, new ArrayList<T>());
					}
					map.get(key).add(obj);
				}
			}
		}
		return map;
	}

	public static <T> Map<String, String> parseForMap(List<T> list) {
		return parseForMap(list, null);
	}

	public static <T> Map<String, String> parseForMap(List<T> list,
			String attrName) {
		return parseForMap(list, null, attrName);
	}

	public static <T> Map<String, String> parseForMap(List<T> list,
			String split, String... attrNames) {
		Map<String, String> map = new HashMap<String, String>();
		if (list != null && list.size() > 0) {
			for (Object obj : list) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					map.put(value, "1");
				}
			}
		}
		return map;
	}

	/**
	 * Same as the array overload: the first non-null element's class decides the key type, and the
	 * elements themselves become keys.
	 */
	public static <T> Map<T, String> parseArrayForMap(List<T> list) {
		Class<T> className = getArrayClassName(list);
		if (className == null) {
			return new HashMap<T, String>();
		}
		return parseArrayForMap(list, null, className);
	}

	public static <T, M> Map<M, String> parseArrayForMap(List<T> list,
			String attrName, Class<M> className) {
		Map<M, String> map = new HashMap<M, String>();
		if (list != null && list.size() > 0) {
			for (Object obj : list) {
				M value = getPropertyValue(obj, className, attrName);
				if (isNotEmptyValue(value)) {
					map.put(value, "1");
				}
			}
		}
		return map;
	}

	public static <T> Map<String, T> parseForMapObject(List<T> list) {
		return parseForMapObject(list, null);
	}

	public static <T> Map<String, T> parseForMapObject(List<T> list,
			String attrName) {
		return parseForMapObject(list, null, attrName);
	}

	public static <T> Map<String, T> parseForMapObject(List<T> list,
			String split, String... attrNames) {
		Map<String, T> map = new HashMap<String, T>();
		if (list != null && list.size() > 0) {
			for (T obj : list) {
				String value = getSeparatorValue(obj, split, attrNames);
				if (isNotEmptyValue(value)) {
					map.put(value, obj);
				}
			}
		}
		return map;
	}

	public static <M, T> Map<M, T> parseArrayForMapObject(List<T> list,
			String attrName, Class<M> className) {
		Map<M, T> map = new HashMap<M, T>();
		if (list != null && list.size() > 0) {
			for (T obj : list) {
				M key = getPropertyValue(obj, className, attrName);
				if (isNotEmptyValue(key)) {
					map.put(key, obj);
				}
			}
		}
		return map;
	}

	public static <M, T> Map<M, List<T>> parseArrayForMapList(List<T> list,
			String attrName, Class<M> className) {
		Map<M, List<T>> map = new HashMap<M, List<T>>();
		if (list != null && list.size() > 0) {
			for (T obj : list) {
				M key = getPropertyValue(obj, className, attrName);
				if (isNotEmptyValue(key)) {
					if (map.get(key) == null) {
						map.put(key, new ArrayList<T>());
					}
					map.get(key).add(obj);
				}
			}
		}
		return map;
	}

	// ---------------------------------------------------------
	// 获取属性值
	// ---------------------------------------------------------

	public static String getPropertyValue(Object object, String attrName) {
		// A null default means blank or failed lookups come back as null.
		return getPropertyValue(object, attrName, null);
	}

	public static String getPropertyValue(Object object, String attrName,
			String defaultValue) {
		try {
			Object value = null;
			// When attrName is null, blank or not a bean property of the object, the object itself
			// is turned into a string. BeanUtils.getProperty already returns the property
			// converted to a String.
			if (containProperty(object, attrName)) {
				value = BeanUtils.getProperty(object, attrName);
			} else {
				value = object;
			}
			if (isEmptyValue(value)) {
				return defaultValue;
			}
			return value.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * 功能说明：通用的转换方法，取对象的属性值，不含该属性时返回对象本身
	 * 
	 * @param object
	 *            转换源数据
	 * @param className
	 *            转换目标类型
	 * @param attrName
	 *            转换属性
	 */
	public static <T> T getPropertyValue(Object object, Class<T> className,
			String attrName) {
		return getPropertyValue(object, attrName, className, null);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getPropertyValue(Object object, String attrName,
			Class<T> className, T defaultValue) {
		try {
			T obj = null;
			if (containProperty(object, attrName)) {
				// Read through the bean property, as containProperty found it (getter or superclass).
				obj = (T) PropertyUtils.getProperty(object, attrName);
			} else {
				// The cast is unchecked under erasure, so no type check happens inside this
				// method.
				obj = (T) object;
			}
			// Returns obj when its toString is non-blank, else defaultValue when that is
			// non-blank, else null. A blank default therefore still gives null.
			return convertEmptyToValue(obj, defaultValue);
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	/**
	 * 功能说明：取多个属性的值，并用分隔符拼接
	 * 
	 * @param object
	 *            转换源数据
	 * @param split
	 *            分隔符
	 * @param attrNames
	 *            转换属性
	 */
	public static String getSeparatorValue(Object object, String split,
			String... attrNames) {
		// A blank object gives null. A non-blank object with attribute names always gives a
		// string, which may be "" or contain only separators.
		if (isEmptyValue(object)) {
			return null;
		}
		String value = "";
		if (attrNames == null || attrNames.length == 0) {
			value = getPropertyValue(object, null);

		} else {
			for (int i = 0; i < attrNames.length; i++) {
				// split goes only between values; a null split joins them with nothing in between.
				String spVal = i == 0 ? "" : convertNullToEmpty(split);
				// A name the object lacks yields the object's own toString, not an empty part.
				// Example: names {"id","x"}, split "-", id = 7 and no x property gives "7-"
				// followed by the object's toString. A property that exists but is blank adds ""
				// and keeps its separator.
				String tmpVal = getPropertyValue(object, attrNames[i]);
				value += spVal + convertNullToEmpty(tmpVal);
			}

		}
		return value;
	}

	// ---------------------------------------------------------
	// 判断工具类
	// ---------------------------------------------------------

	/**
	 * 功能说明：判断对象中是否包含属性名
	 * 
	 * @param object
	 * @param attrName
	 * @return
	 */
	public static boolean containProperty(Object object, String attrName) {
		// Null or whitespace-only names never match.
		if (isEmptyValue(attrName)) {
			return false;
		}
		// 判断属性中是否包含属性名，如果包含属性名，则返回true
		try {
			// The descriptors are the object's bean properties found through its getters and
			// setters, so a field without accessors is not found, while the inherited getClass
			// makes "class" match. A null object makes this throw; the exception is caught below
			// and the method returns false.
			PropertyDescriptor[] descriptors = PropertyUtils
					.getPropertyDescriptors(object);
			if (descriptors != null && descriptors.length > 0) {
				for (PropertyDescriptor des : descriptors) {
					if (des == null) {
						continue;
					}
					String attr = des.getName();
					// The match is exact and case-sensitive.
					if (attrName.equals(attr)) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static <T> Class<T> getArrayClassName(T[] list) {
		if (list != null && list.length > 0) {
			for (T obj : list) {
				// The first non-null element decides the class, even when later elements are of
				// other classes.
				Class<T> className = getClassName(obj);
				if (className != null) {
					return className;
				}
			}
		}
		return null;
	}

	public static <T> Class<T> getArrayClassName(List<T> list) {
		if (list != null && list.size() > 0) {
			for (T obj : list) {
				Class<T> className = getClassName(obj);
				if (className != null) {
					return className;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> Class<T> getClassName(T obj) {
		if (obj != null) {
			// getClass gives the runtime class, which may be a subclass of T; the cast is
			// unchecked.
			return (Class<T>) obj.getClass();
		}
		return null;
	}

	/**
	 * 功能说明：获取对象属性中的属性名值
	 * 
	 * @param obj
	 * @param attrName
	 * @param className
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getAttrValue(Object obj, String attrName,
			Class<T> className) {
		try {
			// 得到该对象的所有字段
			Field[] fs = obj.getClass().getDeclaredFields();
			if (fs == null) {
				return null;
			}
			for (Field f : fs) {
				// The name match ignores case and the first matching field wins. setAccessible
				// lets private fields be read, and the value is cast to T unchecked.
				if (attrName.equalsIgnoreCase(f.getName())) {
					// 设置此属性是可以访问的
					f.setAccessible(true);
					// 得到此属性的值
					return (T) f.get(obj);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 功能说明：判断是否为空的值
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmptyValue(Object value) {
		// "".endsWith(s) is true only when s is itself empty, so this returns true for null or any
		// value whose trimmed toString is "". For example "  " counts as empty and "0" does not.
		if (value == null || "".endsWith(value.toString().trim())) {
			return true;
		}
		return false;
	}

	/**
	 * 功能说明：判断所有值是否都不为空
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNotEmptyValue(Object... value) {
		// A null or zero-length argument array counts as not non-empty, and one blank argument
		// makes the whole result false. A single value passed in is wrapped in a one-element
		// array.
		boolean flag = value != null && value.length > 0;
		if (flag) {
			for (Object s : value) {
				if (s == null || "".endsWith(s.toString().trim())) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 功能说明：判断电话号码是否相同，返回匹配程度
	 * 
	 * @param phoneNo
	 * @param telNo
	 * @return
	 */
	public static int samePhoneValue(String phoneNo, String telNo) {
		int value = 0;
		// Both numbers must be non-blank; otherwise the score stays 0.
		if (ObjectHelper.isNotEmptyValue(phoneNo, telNo)) {
			// 去掉“-”后比较：两个手机号相同为10；两个固定电话相同为9，尾数相同为6
			telNo = telNo.replace("-", "");
			phoneNo = phoneNo.replace("-", "");
			// A number made only of dashes becomes "" here and scores 0.
			if (isEmptyValue(telNo) || isEmptyValue(phoneNo)) {
				return 0;
			}
			// A number counts as mobile when it has 11 digits starting with "1", or 12 starting
			// with "01", which is the same form with a leading 0.
			boolean phoneMobileFlag = (phoneNo.startsWith("01") && phoneNo
					.length() == 12)
					|| (phoneNo.startsWith("1") && phoneNo.length() == 11);
			boolean telMobileFlag = (telNo.startsWith("01") && telNo.length() == 12)
					|| (telNo.startsWith("1") && telNo.length() == 11);
			// When both are mobile the leading 0 is dropped before comparing, so "013800000000"
			// against "13800000000" scores 10 and any mismatch scores 0.
			if (phoneMobileFlag && telMobileFlag) {
				if (phoneNo.startsWith("01")) {
					phoneNo = phoneNo.substring(1);
				}
				if (telNo.startsWith("01")) {
					telNo = telNo.substring(1);
				}
				if (telNo.equals(phoneNo)) {
					value = 10;
				}
			} else if (!telMobileFlag && !phoneMobileFlag) {
				if (telNo.endsWith(phoneNo) || phoneNo.endsWith(telNo)) {
					value = 6;
				}
				if (phoneNo.equals(telNo)) {
					value = 9;
				}
			}
		}
		return value;
	}

	/**
	 * 功能说明：电话号码格式化
	 * 
	 * @param telNo
	 * @return
	 */
	public static String parsePhoneNo(String telNo) {
		if (isEmptyValue(telNo)) {
			return telNo;
		}
		// Only dashes are removed; spaces and other characters stay and count in the length
		// checks.
		telNo = telNo.replace("-", "");
		// 手机号去掉前缀“0”；固定电话去掉三位或四位区号
		boolean telMobileFlag = (telNo.startsWith("01") && telNo.length() == 12)
				|| (telNo.startsWith("1") && telNo.length() == 11);
		if (telMobileFlag) {
			if (telNo.startsWith("01")) {
				telNo = telNo.substring(1);
			}
		} else {
			// Example: "0755-1234567" becomes "07551234567", which is not mobile, starts with "0"
			// and has no listed three-digit prefix, so four characters are dropped to give
			// "1234567". "010-12345678" becomes "01012345678", 11 digits and so not the 12-digit
			// mobile form; three are dropped to give "12345678". Numbers of four or fewer digits
			// stay unchanged.
			if ((telNo.startsWith("0") && telNo.length() > 4)) {
				if (telNo.startsWith("010") || telNo.startsWith("026")
						|| telNo.startsWith("020") || telNo.startsWith("021")
						|| telNo.startsWith("022") || telNo.startsWith("023")
						|| telNo.startsWith("024") || telNo.startsWith("025")
						|| telNo.startsWith("027") || telNo.startsWith("028")
						|| telNo.startsWith("029")) {
					telNo = telNo.substring(3);
				} else {
					telNo = telNo.substring(4);
				}

			}
		}
		return telNo;
	}

	public static String[] covertObjectArrayToStringArray(Object[] arr) {
		if (arr != null) {
			// Null elements stay null in the result, an empty array gives an empty array, and a
			// null array gives null.
			String[] values = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] != null) {
					values[i] = arr[i].toString();
				}
			}
			return values;
		}
		return null;
	}

	public static <T> String[] covertListToStringArray(List<T> objList) {
		// Unlike the array version, an empty list returns null, not an empty array.
		if (objList != null && objList.size() > 0) {
			String[] values = new String[objList.size()];
			for (int i = 0; i < objList.size(); i++) {
				if (objList.get(i) != null) {
					values[i] = objList.get(i).toString();
				}
			}
			return values;
		}
		return null;
	}

	/**
	 * 功能说明：在数字左侧补0至指定长度
	 * 
	 * @param num
	 * @param length
	 * @return
	 */
	public static String getPointValue(Integer num, Integer length) {
		// Example: getPointValue(7, 3) gives "007", while getPointValue(1234, 3) stays "1234"
		// because the loop does not run. A null num becomes the text "null", and a null length
		// throws NullPointerException on unboxing.
		String value = num + "";
		Integer tmp = value.length();
		for (int i = 0; i < length - tmp; i++) {
			value = "0" + value;
		}
		return value;
	}

	/**
	 * 功能说明：将为空的值转换为空的字符串
	 * 
	 * @param value
	 * @return
	 */
	public static String convertNullToEmpty(Object value) {
		// No trimming is done here: " a " stays " a ".
		if (value == null) {
			return "";
		}
		return value.toString();

	}

	/**
	 * 功能说明：将为空的值转换为空的字符串，否则去掉首尾空格
	 * 
	 * @param value
	 * @return
	 */
	public static String trimNullToEmpty(Object value) {
		// Whitespace-only values also become "".
		if (isEmptyValue(value)) {
			return "";
		}
		return value.toString().trim();
	}

	/**
	 * 功能说明：将空字符串转换为null
	 * 
	 * @param value
	 * @return
	 */
	public static String trimEmptyToNull(Object value) {
		// Blank values become null; any other value is returned as its trimmed string.
		if (isEmptyValue(value)) {
			return null;
		}
		return value.toString().trim();
	}

	@SuppressWarnings("unchecked")
	public static <T> T convertEmptyToValue(T... objs) {
		if (objs != null && objs.length > 0) {
			for (T obj : objs) {
				if (isNotEmptyValue(obj)) {
					return obj;
				}
			}
		}
		return null;

	}
}
