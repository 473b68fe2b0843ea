// Stand-in for AndBase's AbDBHelper (com.ab.db.orm), written for this app: an SQLiteOpenHelper
// that makes one table per model class (see AbTableInfo for how fields become columns).
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AbDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] modelClasses;

	public AbDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			Class<?>[] modelClasses) {
		super(context, name, factory, version);
		this.modelClasses = modelClasses == null ? new Class<?>[0] : modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : modelClasses) {
			db.execSQL(AbTableInfo.of(c).createTableSql());
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// a model class added to the list later still gets its table
		if (!db.isReadOnly()) onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> c : modelClasses) {
			db.execSQL(AbTableInfo.of(c).dropTableSql());
		}
		onCreate(db);
	}
}
