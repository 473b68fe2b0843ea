package net.dravator.temp.upload;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * 支持断点续传的ftp上传
 * 
 */
public class ContinueFTP {
	/**
	 * 连接超时
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	/**
	 * 读写超时
	 */
	private static final int DATA_TIMEOUT = 30 * 1000;

	private FTPClient ftpClient = new FTPClient();
	/**
	 * 中途停止上传
	 */
	private volatile boolean stop = false;

	public ContinueFTP() {
		ftpClient.setControlEncoding("UTF-8");
	}

	/**
	 * 连接并登录ftp服务器
	 * 
	 * @param hostname
	 * @param port
	 * @param username
	 * @param password
	 * @return 是否连接成功
	 * @throws IOException
	 */
	public boolean connect(String hostname, int port, String username,
			String password) throws IOException {
		ftpClient.setConnectTimeout(CONNECT_TIMEOUT);
		ftpClient.setDefaultTimeout(DATA_TIMEOUT);
		ftpClient.setDataTimeout(DATA_TIMEOUT);
		ftpClient.connect(hostname, port);
		if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
				&& ftpClient.login(username, password)) {
			ftpClient.setSoTimeout(DATA_TIMEOUT);
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			return true;
		}
		disconnect();
		return false;
	}

	/**
	 * 上传文件, 远程文件已存在且比本地小时断点续传
	 * 
	 * @param uploadEntity
	 * @param uploadCallBack
	 *            上传进度回调(上传中状态为null)
	 * @param handler
	 *            回调所在线程的handler
	 * @return 上传结果
	 * @throws IOException
	 *             连接出错或新文件上传失败
	 */
	public FtpUploadStatus upload(UploadFileEntity uploadEntity,
			UploadManager.UploadCallBack uploadCallBack, Handler handler)
			throws IOException {
		stop = false;
		File localFile = new File(uploadEntity.getLocalFilePath());
		if (!localFile.isFile()) {
			throw new IOException("本地文件不存在: " + uploadEntity.getLocalFilePath());
		}
		String remote = uploadEntity.getRemoteFilePath();
		String remoteFileName = remote;
		// 按远程路径逐级创建目录
		if (remote.contains("/")) {
			remoteFileName = remote.substring(remote.lastIndexOf("/") + 1);
			if (!createDirectory(remote)) {
				return FtpUploadStatus.CREATE_DIRECTORY_FAILED;
			}
		}
		long localSize = localFile.length();
		FTPFile[] files = ftpClient.listFiles(remoteFileName);
		if (files != null && files.length == 1 && files[0].isFile()) {
			long remoteSize = files[0].getSize();
			if (remoteSize == localSize) {
				return FtpUploadStatus.FILE_EXITS;
			} else if (remoteSize < localSize) {
				// 断点续传
				if (uploadFile(remoteFileName, localFile, remoteSize,
						uploadEntity, uploadCallBack, handler)) {
					return FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS;
				}
				return FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED;
			}
			// 远程文件比本地大, 删除后重新上传
			if (!ftpClient.deleteFile(remoteFileName)) {
				throw new IOException("删除远程文件失败: " + remote);
			}
		}
		if (uploadFile(remoteFileName, localFile, 0, uploadEntity,
				uploadCallBack, handler)) {
			return FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS;
		}
		throw new IOException("上传新文件失败: " + remote);
	}

	/**
	 * 断开连接
	 * 
	 * @throws IOException
	 */
	public void disconnect() throws IOException {
		if (ftpClient.isConnected()) {
			try {
				ftpClient.logout();
			} finally {
				ftpClient.disconnect();
			}
		}
	}

	/**
	 * 中途停止上传
	 */
	public void stopUpload() {
		stop = true;
	}

	/**
	 * 创建远程目录并进入
	 * 
	 * @param remote
	 * @return
	 * @throws IOException
	 */
	private boolean createDirectory(String remote) throws IOException {
		String directory = remote.substring(0, remote.lastIndexOf("/") + 1);
		if (directory.startsWith("/") && !ftpClient.changeWorkingDirectory("/")) {
			return false;
		}
		String[] dirs = directory.split("/");
		for (String dir : dirs) {
			if (dir.length() == 0) {
				continue;
			}
			if (!ftpClient.changeWorkingDirectory(dir)) {
				// 同时上传的另一张图可能已建好此目录: 建不成也再进入一次
				ftpClient.makeDirectory(dir);
				if (!ftpClient.changeWorkingDirectory(dir)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 从offset处开始上传本地文件
	 * 
	 * @return 是否上传完成
	 */
	private boolean uploadFile(String remoteFileName, File localFile,
			long offset, final UploadFileEntity uploadEntity,
			final UploadManager.UploadCallBack uploadCallBack, Handler handler)
			throws IOException {
		long fileSize = localFile.length();
		RandomAccessFile raf = new RandomAccessFile(localFile, "r");
		OutputStream out = null;
		try {
			if (offset > 0) {
				raf.seek(offset);
				out = ftpClient.appendFileStream(remoteFileName);
			} else {
				out = ftpClient.storeFileStream(remoteFileName);
			}
			if (out == null) {
				return false;
			}
			byte[] bytes = new byte[8192];
			long uploaded = offset;
			int lastPercent = -1;
			int len;
			while (!stop && (len = raf.read(bytes)) != -1) {
				out.write(bytes, 0, len);
				uploaded += len;
				int percent = fileSize == 0 ? 100 : (int) (uploaded * 100 / fileSize);
				if (percent != lastPercent && percent < 100) {
					lastPercent = percent;
					postProgress(uploadEntity, uploadCallBack, handler, percent);
				}
			}
			out.flush();
			out.close();
			out = null;
			boolean complete = ftpClient.completePendingCommand();
			return complete && !stop;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			raf.close();
		}
	}

	private void postProgress(final UploadFileEntity uploadEntity,
			final UploadManager.UploadCallBack uploadCallBack, Handler handler,
			final int percent) {
		if (uploadCallBack == null || handler == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				uploadCallBack.callBack(uploadEntity, null, percent);
			}
		});
	}
}
