/*
 * Formats a Date as text with a new SimpleDateFormat built from the given pattern on each call.
 */
package edu.valtarix.fang.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 按给定格式（如 "yyyy年MM月dd日"、"HH:mm"）将日期转换为字符串
	 */
	public static String DateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
