/*
 * Prompt severity labels as Chinese text, plus FLAG, a mutable global flag.
 */
package edu.valtarix.fang.common.util;

public class TipsUtils {

	/**
	 * 提示级别
	 */

	public final static String SERIOUS = "严重";
	public final static String GENERAL = "一般";
	public final static String WARNING = "警告";
	public final static String PROMPT = "提示";

	public static boolean FLAG = true;

}
