package net.dravator.temp.bean;

/**
 * ftp上传信息(除id外都经过DES加密)
 * 
 */
public class FtpUploadInfo {

	/**
	 * 服务器id
	 */
	private int id;

	private String ip;

	private String port;

	/**
	 * 上传目录
	 */
	private String path;

	private String userName;

	private String userPwd;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
