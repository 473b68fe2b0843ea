package net.dravator.temp.upload;

/**
 * 记录ftp的用户名、密码和ip地址
 * 
 */
public class FtpEntity {
	/**
	 * ftp地址
	 */
	private String ftpUploadIp;
	/**
	 * 端口
	 */
	private int port = 21;
	/**
	 * 用户名
	 */
	private String ftpLoginUid;
	/**
	 * 密码
	 */
	private String ftpLoginPwd;
	/**
	 * 上传目录
	 */
	private String ftpCreateNewDir;

	public String getFtpUploadIp() {
		return ftpUploadIp;
	}

	public void setFtpUploadIp(String ftpUploadIp) {
		this.ftpUploadIp = ftpUploadIp;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getFtpLoginUid() {
		return ftpLoginUid;
	}

	public void setFtpLoginUid(String ftpLoginUid) {
		this.ftpLoginUid = ftpLoginUid;
	}

	public String getFtpLoginPwd() {
		return ftpLoginPwd;
	}

	public void setFtpLoginPwd(String ftpLoginPwd) {
		this.ftpLoginPwd = ftpLoginPwd;
	}

	public String getFtpCreateNewDir() {
		return ftpCreateNewDir;
	}

	public void setFtpCreateNewDir(String ftpCreateNewDir) {
		this.ftpCreateNewDir = ftpCreateNewDir;
	}
}
