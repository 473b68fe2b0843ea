/*
 * Plain data holder for one linked item: ids, a title, an image URL, link fields and a vip value,
 * each with a getter and setter and no logic of its own. ViewPagerAdapter reads getImgUrl to fill
 * each pager page.
 */
package net.dravator.temp.bean;

import net.dravator.temp.view.tab.TitleAnnotation;

public class ShowLinkedModel {
	
	/**
	 * 模块数据的id
	 */
	private int id;
	
	/**
	 * spinner中的标题名字
	 */
	@TitleAnnotation
	private String title;
	
	/**
	 * May be null, in which case ViewPagerAdapter loads no picture for that page.
	 */
	private String imgUrl;
	
	private String linkedDataType;
	
	private String showModuleType;
	
	private String outLink;
	
	private int linkedDataId;
	
	private int isOutLink;
	
	/**
	 * 是否是vip
	 */
	private int vip=0;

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

	public String getLinkedDataType() {
		return linkedDataType;
	}

	public void setLinkedDataType(String linkedDataType) {
		this.linkedDataType = linkedDataType;
	}

	public String getShowModuleType() {
		return showModuleType;
	}

	public void setShowModuleType(String showModuleType) {
		this.showModuleType = showModuleType;
	}

	public String getOutLink() {
		return outLink;
	}

	public void setOutLink(String outLink) {
		this.outLink = outLink;
	}

	public int getLinkedDataId() {
		return linkedDataId;
	}

	public void setLinkedDataId(int linkedDataId) {
		this.linkedDataId = linkedDataId;
	}

	public int getIsOutLink() {
		return isOutLink;
	}

	public void setIsOutLink(int isOutLink) {
		this.isOutLink = isOutLink;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
	
	
}
