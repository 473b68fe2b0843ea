package net.dravator.temp.bean;

import java.util.List;

/**
 * 展播列表
 * 
 */
public class ShowLinkedModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<ShowLinkedModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ShowLinkedModel> getData() {
		return data;
	}

	public void setData(List<ShowLinkedModel> data) {
		this.data = data;
	}
}
