package net.dravator.temp.bean;

/**
 * 视频
 * 
 */
public class VideoModel {

	/**
	 * Every field stays null until its setter runs; setters take any value unchecked.
	 */
	private String title;

	private String imgUrl;

	private String videoUrl;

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

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
