package net.dravator.temp.bean;

/**
 * 新闻列表项
 * 
 */
public class NewsModel {

	/**
	 * 新闻或模块id
	 */
	private int id;

	private String title;

	/**
	 * 简介
	 */
	private String description;

	private String imgUrl;

	/**
	 * 新闻类型, 100002为视频
	 */
	private int newsType;

	/**
	 * 模块类型: 2详情, 4/8内容页, 16视频, 其他为子列表
	 */
	private int moduleType;

	private String videoUrl;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	public int getModuleType() {
		return moduleType;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
