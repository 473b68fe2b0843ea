package net.dravator.temp.bean;

/**
 * 选民执政回复
 * 
 */
public class OpinionsReplyModel {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private OpinionReply data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public OpinionReply getData() {
		return data;
	}

	public void setData(OpinionReply data) {
		this.data = data;
	}
}
