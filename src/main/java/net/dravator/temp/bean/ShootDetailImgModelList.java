package net.dravator.temp.bean;

import java.util.List;

/**
 * 图集图片列表
 * 
 */
public class ShootDetailImgModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<ShootDetailImgModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ShootDetailImgModel> getData() {
		return data;
	}

	public void setData(List<ShootDetailImgModel> data) {
		this.data = data;
	}
}
