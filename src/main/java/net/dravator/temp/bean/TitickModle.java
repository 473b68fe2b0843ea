package net.dravator.temp.bean;

/**
 * 票务信息
 * 
 */
public class TitickModle {

	private String title;

	/**
	 * 价格
	 */
	private String price;

	/**
	 * 内容(Base64)
	 */
	private String content;

	/**
	 * 电话
	 */
	private String mobile;

	/**
	 * 是否展开: 1展开, 0收起
	 */
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
