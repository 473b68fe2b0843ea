package net.dravator.temp.bean;

/**
 * 启动图
 * 
 */
public class StartImgModel {

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
