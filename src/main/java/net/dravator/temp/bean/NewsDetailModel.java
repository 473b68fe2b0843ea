package net.dravator.temp.bean;

/**
 * 新闻详细
 * 
 */
public class NewsDetailModel {

	private int id;

	private String title;

	/**
	 * 正文html
	 */
	private String news_detail;

	/**
	 * 评论数
	 */
	private String commentCount;

	/**
	 * 所属模块名称
	 */
	private String modilarTitle;

	private String imgUrl;

	/**
	 * 新闻类型
	 */
	private int newsType;

	/**
	 * 发布时间
	 */
	private String releaseDate;

	/**
	 * 来源
	 */
	private String newsFrom;

	/**
	 * 模板类型: 4不显示标题, 8不显示来源
	 */
	private int moduleType;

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

	public String getNews_detail() {
		return news_detail;
	}

	public void setNews_detail(String news_detail) {
		this.news_detail = news_detail;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getModilarTitle() {
		return modilarTitle;
	}

	public void setModilarTitle(String modilarTitle) {
		this.modilarTitle = modilarTitle;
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

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getNewsFrom() {
		return newsFrom;
	}

	public void setNewsFrom(String newsFrom) {
		this.newsFrom = newsFrom;
	}

	public int getModuleType() {
		return moduleType;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
}
