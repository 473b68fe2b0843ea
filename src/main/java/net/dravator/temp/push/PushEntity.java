package net.dravator.temp.push;

/**
 * 推送消息
 * 
 */
public class PushEntity {
	/**
	 * 新闻id
	 */
	private String id;

	private String content;
	/**
	 * 发送时间
	 */
	private String sendTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
