package net.dravator.temp.bean;

import java.util.List;

/**
 * 新闻列表
 * 
 */
public class NewsModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<NewsModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<NewsModel> getData() {
		return data;
	}

	public void setData(List<NewsModel> data) {
		this.data = data;
	}
}
