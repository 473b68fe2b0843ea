package net.dravator.temp.bean;

import java.util.List;

/**
 * 图集列表
 * 
 */
public class ImgModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<ImgModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ImgModel> getData() {
		return data;
	}

	public void setData(List<ImgModel> data) {
		this.data = data;
	}
}
