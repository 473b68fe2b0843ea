package net.dravator.temp.bean;

/**
 * 播客上传内容
 * 
 */
public class PodCastUploadInfo {

	/**
	 * ftp服务器id
	 */
	private int serverId;

	private int userId;

	private String title;

	private String content;

	/**
	 * 视频ftp路径
	 */
	private String vodUrl;

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVodUrl() {
		return vodUrl;
	}

	public void setVodUrl(String vodUrl) {
		this.vodUrl = vodUrl;
	}
}
