package net.dravator.temp.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class SimpleDate {

	/**
	 * 当前时间，用作文件名：yyyyMMddHHmmss
	 */
	public static String getCurrentDate2() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * 当前日期：MM-dd
	 */
	public static String getMonthDayDate() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
		return format.format(new Date());
	}
}
