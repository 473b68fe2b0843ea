package net.dravator.temp.bean;

import java.util.List;

/**
 * 拍客/报料上传内容
 * 
 */
public class ShootUploadinfo {

	/**
	 * ftp服务器id
	 */
	private int serverId;

	private int userId;

	private String nickName;

	private String title;

	private String content;

	/**
	 * 图片
	 */
	private List<Img> img;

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public List<Img> getImg() {
		return img;
	}

	public void setImg(List<Img> img) {
		this.img = img;
	}
}
