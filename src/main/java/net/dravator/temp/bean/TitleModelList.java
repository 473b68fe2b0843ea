package net.dravator.temp.bean;

import java.util.List;

/**
 * 票务列表
 * 
 */
public class TitleModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<TitickModle> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<TitickModle> getData() {
		return data;
	}

	public void setData(List<TitickModle> data) {
		this.data = data;
	}
}
