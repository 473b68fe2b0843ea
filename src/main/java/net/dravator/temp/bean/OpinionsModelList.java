package net.dravator.temp.bean;

import java.util.List;

/**
 * 选民执政提问列表
 * 
 */
public class OpinionsModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<OpinionModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<OpinionModel> getData() {
		return data;
	}

	public void setData(List<OpinionModel> data) {
		this.data = data;
	}
}
