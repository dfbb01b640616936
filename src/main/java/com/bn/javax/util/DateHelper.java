/*
 * Returns the current time shifted by a signed amount of one calendar unit, as a SQL timestamp.
 */
package com.bn.javax.util;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * 日期工具类
 */
public class DateHelper {

	/**
	 * 取得当前时间按单位移动后的时间
	 * @param unit 单位：year、month、day、hour、minute、second
	 * @param amount 移动量，负数为向前
	 * @return
	 */
	public static Timestamp forwordTimestamp(String unit, int amount) {
		Calendar cal = Calendar.getInstance();
		// Any unit not matched below falls back to days, including "day", null or a misspelling.
		int field = Calendar.DATE;
		if ("year".equals(unit)) {
			field = Calendar.YEAR;
		} else if ("month".equals(unit)) {
			field = Calendar.MONTH;
		} else if ("hour".equals(unit)) {
			field = Calendar.HOUR_OF_DAY;
		} else if ("minute".equals(unit)) {
			field = Calendar.MINUTE;
		} else if ("second".equals(unit)) {
			field = Calendar.SECOND;
		}
		// Calendar.add carries into larger fields and clamps the day: for example, adding -1 month
		// on 31 March gives the last day of February.
		cal.add(field, amount);
		return new Timestamp(cal.getTimeInMillis());
	}
}
