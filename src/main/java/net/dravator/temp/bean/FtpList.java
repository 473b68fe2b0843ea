package net.dravator.temp.bean;

/**
 * ftp上传信息
 * 
 */
public class FtpList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private FtpUploadInfo data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public FtpUploadInfo getData() {
		return data;
	}

	public void setData(FtpUploadInfo data) {
		this.data = data;
	}
}
