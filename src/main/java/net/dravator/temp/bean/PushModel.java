package net.dravator.temp.bean;

/**
 * 推送消息
 * 
 */
public class PushModel {

	/**
	 * 新闻id
	 */
	private int id;

	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
