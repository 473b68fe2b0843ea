package net.dravator.temp.bean;

/**
 * 图集图片
 * 
 */
public class ShootDetailImgModel {

	private String imgUrl;

	/**
	 * 评论数
	 */
	private int count;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
