package net.dravator.temp.common;

import java.text.DecimalFormat;

/**
 * 文件大小格式化
 */
public class FileSizeUtil {

	public static String formatFileSize(long fileSize) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (fileSize < 1024) {
			return fileSize + "B";
		} else if (fileSize < 1024 * 1024) {
			return df.format((double) fileSize / 1024) + "K";
		} else if (fileSize < 1024 * 1024 * 1024) {
			return df.format((double) fileSize / (1024 * 1024)) + "M";
		} else {
			return df.format((double) fileSize / (1024 * 1024 * 1024)) + "G";
		}
	}
}
