package net.dravator.temp.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 订阅的栏目
 * 
 */
@Table(name = "ColumnModel")
public class ColumnModel {

	/**
	 * 主键
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	/**
	 * 栏目id
	 */
	@Column(name = "columnId")
	private int columnId;

	/**
	 * 栏目名称
	 */
	@Column(name = "columnName")
	private String columnName;

	public int getColumnId() {
		return columnId;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
