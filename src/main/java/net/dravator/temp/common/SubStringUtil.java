package net.dravator.temp.common;

/**
 * 安全的截取字符串
 */
public class SubStringUtil {

	/**
	 * 查找子串的位置，找不到时返回字符串的长度
	 */
	public static int indexOf(String str, String sub) {
		if (str == null) {
			return 0;
		}
		if (sub == null) {
			return str.length();
		}
		int index = str.indexOf(sub);
		return index < 0 ? str.length() : index;
	}

	/**
	 * 截取字符串，越界时取到边界
	 */
	public static String subString(String str, int start, int end) {
		if (str == null) {
			return "";
		}
		if (start < 0) {
			start = 0;
		}
		if (end > str.length()) {
			end = str.length();
		}
		if (start >= end) {
			return "";
		}
		return str.substring(start, end);
	}
}
