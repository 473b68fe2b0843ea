package net.dravator.temp.bean;

/**
 * 选民执政提问
 * 
 */
public class OpinionModel {

	private int id;

	/**
	 * 问题
	 */
	private String title;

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
}
