package net.dravator.temp.help;

import android.os.Environment;

/**
 * 应用在存储卡上的文件路径
 */
public class FilePathUtil {

	// 应用在存储卡上的根目录
	private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/newsportal/";

	/**
	 * 图片缓存目录
	 */
	public static final String CACHE_IMG_DIR = ROOT_DIR + "cache/image/";

	/**
	 * 数据(json)缓存目录
	 */
	public static final String CACHE_JSON_DIR = ROOT_DIR + "cache/json/";

	/**
	 * 启动图片的缓存文件
	 */
	public static final String STARTIMG_PIC_CACHE = ROOT_DIR + "startimg/start_img.jpg";

	/**
	 * 下载(保存)图片的目录
	 */
	public static final String DOWNLOAD_PIC_CACHE = ROOT_DIR + "download/";

	/**
	 * 拍照图片的保存目录
	 */
	public static final String CAMERA_PIC_CACHE = ROOT_DIR + "camera/";
}
