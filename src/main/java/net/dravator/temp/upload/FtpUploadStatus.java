package net.dravator.temp.upload;

/**
 * ftp上传结果
 * 
 */
public enum FtpUploadStatus {
	/**
	 * 连接ftp失败
	 */
	CONNECT_FTP_ERROR,
	/**
	 * 创建目录失败
	 */
	CREATE_DIRECTORY_FAILED,
	/**
	 * 远程文件已存在(和本地文件一样大)
	 */
	FILE_EXITS,
	/**
	 * 上传新文件成功
	 */
	UPLOAD_NEW_FILE_SUCCESS,
	/**
	 * 断点续传成功
	 */
	UPLOAD_FROM_BREAK_SUCCESS,
	/**
	 * 断点续传失败
	 */
	UPLOAD_FROM_BREAK_FAILED
}
