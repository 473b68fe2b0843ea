/*
 * Defines the SQLite file ZSSM.db at version 1 and passes AbDBHelper the model classes whose
 * tables it manages.
 */
package net.dravator.temp.db.impl;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.bean.ColumnModel;
import net.dravator.temp.bean.NearbyHistoryModel;

public class DbHelper extends AbDBHelper {

	private static final String DBNAME = "ZSSM.db";

	private static final int DBVERSION = 1;

	/**
	 * Each class listed here is handed to AbDBHelper as a table model; ColumnDao relies on
	 * ColumnModel being among them.
	 */
	private static final Class<?>[] clazz = { CollectionNewsModel.class,ColumnModel.class,NearbyHistoryModel.class };

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public DbHelper(Context context) {

		super(context, DBNAME, null, DBVERSION, clazz);

	}

}
