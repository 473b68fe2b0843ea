package net.dravator.temp.bean;

/**
 * 启动图
 * 
 */
public class StartImgModeList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private StartImgModel data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public StartImgModel getData() {
		return data;
	}

	public void setData(StartImgModel data) {
		this.data = data;
	}
}
