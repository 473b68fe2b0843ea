package net.dravator.temp.bean;

/**
 * 图集/播客列表项
 * 
 */
public class ImgModel {

	private int id;

	private String title;

	private String imgUrl;

	/**
	 * 瀑布流图片高度
	 */
	private int height;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
