package net.dravator.temp.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 周边历史搜索
 * 
 */
@Table(name = "NearbyHistoryModel")
public class NearbyHistoryModel {

	/**
	 * 主键
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	/**
	 * 搜索关键字
	 */
	@Column(name = "history")
	private String history;

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}
}
