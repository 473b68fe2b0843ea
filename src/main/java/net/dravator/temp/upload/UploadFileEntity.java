package net.dravator.temp.upload;

import net.dravator.temp.upload.pool.UploadThreadPool;

/**
 * 上传文件
 * 
 */
public class UploadFileEntity {
	/**
	 * 本地文件路径
	 */
	private String localFilePath;
	/**
	 * ftp上的路径
	 */
	private String remoteFilePath;
	/**
	 * 在线程池中执行的上传
	 */
	private UploadThreadPool.IUploadListener uploadListener;

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getRemoteFilePath() {
		return remoteFilePath;
	}

	public void setRemoteFilePath(String remoteFilePath) {
		this.remoteFilePath = remoteFilePath;
	}

	public UploadThreadPool.IUploadListener getUploadListener() {
		return uploadListener;
	}

	public void setUploadListener(UploadThreadPool.IUploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}
}
