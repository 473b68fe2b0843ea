package net.dravator.temp.bean;

/**
 * 新闻详细
 * 
 */
public class NewsDetailModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private NewsDetailModel data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public NewsDetailModel getData() {
		return data;
	}

	public void setData(NewsDetailModel data) {
		this.data = data;
	}
}
