package net.dravator.temp.bean;

/**
 * 提交结果, data为提示信息
 * 
 */
public class StatusModel {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private String data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
