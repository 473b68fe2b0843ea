package net.dravator.temp.bean;

import java.util.List;

/**
 * 天气列表
 * 
 */
public class WeatherModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<WeatherModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<WeatherModel> getData() {
		return data;
	}

	public void setData(List<WeatherModel> data) {
		this.data = data;
	}
}
