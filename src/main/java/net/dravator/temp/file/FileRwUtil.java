/*
 * Static helpers for external storage and file paths: they measure free space and mount state,
 * split path strings, delete, rename and size files, and copy a local file or an HTTP download to
 * a target path. The copy methods create the target's parent directories first, then stream bytes
 * through a buffer and close both streams in finally. They report success as a boolean instead of
 * throwing.
 */
package net.dravator.temp.file;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.dravator.temp.dialog.ToastView;

public class FileRwUtil {
	/**
	 * 获取SD卡的剩余空间
	 */
	public static long getFreeSpaceOnSd() {
		String stroageStatus = Environment.getExternalStorageState();
		long freeSize = 0;
		if (stroageStatus.equals(Environment.MEDIA_UNMOUNTED)) {
			freeSize = 0;
		} else {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			int blockSize = stat.getBlockSize();
			int availableBlocks = stat.getAvailableBlocks();
			// The cast to long before multiplying keeps the product from overflowing int;
			// 4,000,000 blocks of 4096 bytes gives 16,384,000,000.
			freeSize = (long) availableBlocks * blockSize;
		}
		return freeSize;
	}

	/**
	 * 创建文件
	 * 
	 * @param url
	 * @param sdFilePath
	 * @return File
	 */
	public static File createFile(String url,String sdFilePath) {
		File fileDirs = new File(sdFilePath);
		if (!fileDirs.exists()) {
			fileDirs.mkdir();
		}
		// The name is appended directly, so sdFilePath must end with a separator; mkdir creates
		// only the last directory level and the file itself is not created.
		sdFilePath += url;
		File file = new File(sdFilePath);
		return file;
	}
	/**
	 * 判断文件是否存在
	 * 
	 * @param fileUrl
	 * @return boolean
	 */
	public static boolean hasFile(String fileUrl) {
		boolean isHas = false;
		if (!TextUtils.isEmpty(fileUrl)) {
			File file = new File(fileUrl);
			// A zero-length file counts as absent.
			if (file.exists() && file.length() > 0) {
				isHas = true;
			}
		}
		return isHas;
	}
	public static String getFileName(String fileUrl) {
		if (TextUtils.isEmpty(fileUrl)) {
			return "";
		} else {
			// For "/sdcard/a/b.jpg" this yields "b.jpg"; with no separator lastIndexOf is -1, so
			// the whole string is returned.
			return fileUrl.substring(fileUrl.lastIndexOf(File.separator) + 1);
		}
	}
	
	public static String getFileSuffix(String fileUrl) {
		if (TextUtils.isEmpty(fileUrl) || fileUrl.lastIndexOf(".") < 0) {
			return "";
		} else {
			// The suffix keeps its dot: "b.jpg" gives ".jpg".
			return fileUrl.substring(fileUrl.lastIndexOf("."));
		}
	}
	
	public static String getFileDir(String fileUrl){
		if (fileUrl == null) {
			return null;
		} else {
			// Math.max turns a missing separator into 0, so "b.jpg" gives an empty string, while
			// "/sdcard/a/b.jpg" gives "/sdcard/a".
			return fileUrl.substring(0, Math.max(fileUrl.lastIndexOf(File.separator), 0));
		}

	}
	
	public static boolean fileRename(String oldfile,String newName){
		boolean ret = false;
		if(oldfile!=null&&newName!=null){
			File oldFile = new File(oldfile);
			// newName is taken as a full path, not as a name inside the old file's directory.
			File newFile = new File(newName);
			ret = oldFile.renameTo(newFile);
		}
		return ret;
	}
	
	public static String getCurrentDate(){
		SimpleDateFormat dateformat  = new SimpleDateFormat("yyyy-MM-dd HH-mm");
		String ret = dateformat.format(new Date()).toString();
		return ret;
	}
	
	public static void removeFileByDir(String filePath){
		if(TextUtils.isEmpty(filePath)){
			return;
		}
		File dir = new File(filePath);
		if(dir!=null&&dir.exists()){
			File[] list = dir.listFiles();
			if(list!=null){
				int len = list.length;
				for(int i=0;i<len;i++){
					// Only direct children are deleted; File.delete fails on non-empty
					// subdirectories, and the directory itself stays.
					list[i].delete();
				}
			}
		}
	}
	
	
	public static boolean removeFile(String filePath) {
		boolean ret = false;
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				ret = file.delete();
			}
		}
		return ret;
	}
	
	public static String getFileSize(String filePath){
		File file = new File(filePath);
		if (file.exists()) {
			long size = file.length();
			return FormetFileSize(size);
		}else{
			// A missing file reports "0k" without going through FormetFileSize.
			return "0k";
		}
	}
	
	private static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Thresholds are powers of 1024 and "#.00" keeps two decimals, so 1536 gives "1.50K" and
        // 3145728 gives "3.00M".
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576)+ "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824)+ "G";
        }
        return fileSizeString;
	}
	
	
	
	/**
	 * 根据网络地址得到输入流
	 * @param sUrl URL
	 * @return
	 */
	public static InputStream  getNetworkInputStream(final String sUrl) {
		InputStream is = null;
		try {
			URL imgUrl = new URL(sUrl);
			HttpURLConnection conn = (HttpURLConnection) imgUrl
					.openConnection();
			// Connecting times out after 2 s and reading after 5 s; any failure, including a bad
			// URL or an HTTP error status, returns null instead of throwing, and the caller must
			// close the returned stream.
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(5000);
			conn.setInstanceFollowRedirects(true);
			is = conn.getInputStream();
		} catch (Throwable ex) {
		}
		return is;
	}
	
	public static boolean writeNetWorkFileToDir(String filePath,String targetFilePath){
		FileOutputStream out = null;
		InputStream in = null;
		boolean isWrite = false;
		try {
			if(!TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(targetFilePath)){
				// Everything up to and including the last "/" is the directory to create.
				String dirPath = targetFilePath.substring(0, targetFilePath.lastIndexOf("/") + 1);
				File dirFile = new File(dirPath);
				if (!dirFile.exists()){
					dirFile.mkdirs();
				}
				in = getNetworkInputStream(filePath);
				// 取不到图片时不创建（也不覆盖已有的）文件
				if (in != null) {
					out = new FileOutputStream(targetFilePath);
					// 网络流的available()常为0，使用固定大小的缓冲区
					byte[] tmp = new byte[1024];
					int len = -1;
					while ((len = in.read(tmp)) > 0) {
						out.write(tmp, 0, len);
						out.flush();
					}
					// A read or write failure after the target is opened leaves a partial file and
					// returns false through the catch.
					isWrite = true;
				}
			}
		} catch (Exception e) {
			isWrite = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return isWrite ;
	}
	
	public static boolean writeFileToDir(String filePath, String targetFilePath) {
		FileOutputStream out = null;
		FileInputStream in = null;
		boolean isWrite = false;
		try {
			if(!TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(targetFilePath)){
				String dirPath = targetFilePath.substring(0, targetFilePath.lastIndexOf("/") + 1);
				File dirFile = new File(dirPath);
				if (!dirFile.exists())
					dirFile.mkdirs();
				File file = new File(targetFilePath);
				if (file.exists()) {
					// The target is cleared before the source is opened, so a missing source
					// leaves an empty target and returns false.
					file.delete();
				}
				file.createNewFile();
				in = new FileInputStream(filePath);
				if (in != null) {
					out = new FileOutputStream(targetFilePath);
					// For a FileInputStream, available() is usually the number of bytes left, so
					// the loop typically copies the file in one read.
					byte[] tmp = new byte[in.available()];
					// 读字节流
					int len = -1;
					while ((len = in.read(tmp)) > 0) {
						out.write(tmp, 0, len);
						out.flush();
					}
					isWrite = true;
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			isWrite = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		
		return isWrite ;
	}
	
	public static long getFileLen(String filePath){
		// Zero for an empty path, a missing file or an empty file.
		long len = 0;
		if(!TextUtils.isEmpty(filePath)){
			File file = new File(filePath);
			if(file.exists()){
				len = file.length();
			}
		}
		return len;
	}

	
	/**
	 * 检查是否存在sdcard
	 * 
	 * @return boolean
	 */
	public static boolean checkSdcard() {
		// 判断SDCard是否存在（当没有外挂SD卡时，内置ROM也被识别为存在sd卡）
		boolean isExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isExist) {

		} else {
			// Any state other than mounted, including read-only, shows this toast and returns
			// false.
			ToastView.showToast("请检查存储卡是否存在");
		}
		return isExist;
	}
	/**
	 * sdcard是否可用
	 * @return
	 */
	public static boolean sdcardState() {
		// Same check as checkSdcard, without the toast.
		boolean isExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return isExist;
	}
}
