package net.dravator.temp.bean;

import net.dravator.temp.update.UpdateApkVerinfo;

/**
 * 版本更新, 4001/4002为有新版本
 * 
 */
public class UpdateAppModel {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private UpdateApkVerinfo data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public UpdateApkVerinfo getData() {
		return data;
	}

	public void setData(UpdateApkVerinfo data) {
		this.data = data;
	}
}
