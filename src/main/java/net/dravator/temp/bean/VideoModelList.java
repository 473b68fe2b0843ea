package net.dravator.temp.bean;

import java.util.List;

/**
 * 视频列表
 * 
 */
public class VideoModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private List<VideoModel> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<VideoModel> getData() {
		return data;
	}

	public void setData(List<VideoModel> data) {
		this.data = data;
	}
}
