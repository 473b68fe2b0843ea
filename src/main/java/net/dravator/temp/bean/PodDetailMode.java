package net.dravator.temp.bean;

/**
 * 播客详细
 * 
 */
public class PodDetailMode {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private ShootDetailModle data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ShootDetailModle getData() {
		return data;
	}

	public void setData(ShootDetailModle data) {
		this.data = data;
	}
}
