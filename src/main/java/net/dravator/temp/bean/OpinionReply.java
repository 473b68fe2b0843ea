package net.dravator.temp.bean;

/**
 * 选民执政回复
 * 
 */
public class OpinionReply {

	/**
	 * 提问内容
	 */
	private String answerContent;

	/**
	 * 回复内容
	 */
	private String replyContent;

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
