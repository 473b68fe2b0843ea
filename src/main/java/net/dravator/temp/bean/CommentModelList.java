package net.dravator.temp.bean;

import java.util.List;

/**
 * 评论列表
 * 
 */
public class CommentModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<CommentModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<CommentModel> getData() {
		return data;
	}

	public void setData(List<CommentModel> data) {
		this.data = data;
	}
}
