package net.dravator.temp.bean;

import java.util.List;

/**
 * 图集详细
 * 
 */
public class ShootDetailModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<ShootDetailModle> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ShootDetailModle> getData() {
		return data;
	}

	public void setData(List<ShootDetailModle> data) {
		this.data = data;
	}
}
