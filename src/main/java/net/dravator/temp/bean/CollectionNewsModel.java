package net.dravator.temp.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 收藏的新闻
 * 
 */
@Table(name = "CollectionNewsModel")
public class CollectionNewsModel {

	/**
	 * 主键
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	/**
	 * 新闻id
	 */
	@Column(name = "newsId")
	private String newsId;

	/**
	 * 新闻类型(所属模块名称, 图集为50005)
	 */
	@Column(name = "newsType")
	private String newsType;

	/**
	 * 新闻的newsType
	 */
	@Column(name = "type")
	private int type;

	@Column(name = "title")
	private String title;

	/**
	 * 收藏日期
	 */
	@Column(name = "date")
	private String date;

	@Column(name = "imageUrlOne")
	private String imageUrlOne;

	@Column(name = "imageUrlTwo")
	private String imageUrlTwo;

	@Column(name = "imageUrlThree")
	private String imageUrlThree;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImageUrlOne() {
		return imageUrlOne;
	}

	public void setImageUrlOne(String imageUrlOne) {
		this.imageUrlOne = imageUrlOne;
	}

	public String getImageUrlTwo() {
		return imageUrlTwo;
	}

	public void setImageUrlTwo(String imageUrlTwo) {
		this.imageUrlTwo = imageUrlTwo;
	}

	public String getImageUrlThree() {
		return imageUrlThree;
	}

	public void setImageUrlThree(String imageUrlThree) {
		this.imageUrlThree = imageUrlThree;
	}
}
