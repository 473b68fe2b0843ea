// Stand-in for AndBase's AbDBDaoImpl (com.ab.db.orm.dao), written for this app: insert, query,
// update and delete of one model class in its table (see com.ab.db.orm.AbTableInfo).
// start*Database/closeDatabase bracket a series of calls (optionally as one transaction);
// a call made without them opens and closes the database by itself.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbTableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AbDBDaoImpl<T> {

	// row ids of items read or inserted, for tables without an @Id field
	private static final Map<Object, Long> ROW_IDS = Collections.synchronizedMap(new WeakHashMap<Object, Long>());

	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final AbTableInfo table;
	private SQLiteDatabase db;
	private boolean inTransaction;

	public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		this.table = AbTableInfo.of(clazz);
	}

	public synchronized void startReadableDatabase(boolean transaction) {
		open(dbHelper.getReadableDatabase(), transaction);
	}

	public synchronized void startWritableDatabase(boolean transaction) {
		open(dbHelper.getWritableDatabase(), transaction);
	}

	/** Marks the transaction begun by start*Database(true) as done; closeDatabase commits it. */
	public synchronized void setTransactionSuccessful() {
		if (db != null && inTransaction) db.setTransactionSuccessful();
	}

	/** Ends the transaction (committed if marked successful) and closes the database. */
	public synchronized void closeDatabase(boolean transaction) {
		if (db != null && inTransaction) {
			db.endTransaction();
		}
		inTransaction = false;
		db = null;
		dbHelper.close();
	}

	/** Adds item; returns its row id, or -1 on failure. */
	public synchronized long insert(T item) {
		SQLiteDatabase d = writable();
		try {
			return insertOne(d, item, false);
		} finally {
			release(d);
		}
	}

	/** Adds all items; replace: a row with the same key is replaced. Returns how many went in. */
	public synchronized long insertList(List<T> items, boolean replace) {
		if (items == null) return 0;
		SQLiteDatabase d = writable();
		try {
			long count = 0;
			for (T item : items) {
				if (insertOne(d, item, replace) != -1) count++;
			}
			return count;
		} finally {
			release(d);
		}
	}

	/** All rows, in the order they went in. */
	public synchronized List<T> queryList() {
		return queryList(null, null);
	}

	/** Rows matching selection ("col = ?" style, null for all), in the order they went in. */
	public synchronized List<T> queryList(String selection, String[] selectionArgs) {
		SQLiteDatabase d = readable();
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = d.query(AbTableInfo.quote(table.getTableName()), null, selection, selectionArgs, null, null,
					"rowid ASC");
			int rowIdx = cursor.getColumnIndex(AbTableInfo.ROW_ID);
			while (cursor.moveToNext()) {
				T item = clazz.cast(table.fromCursor(cursor));
				if (rowIdx >= 0 && !table.hasIdField()) ROW_IDS.put(item, cursor.getLong(rowIdx));
				list.add(item);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("cannot build " + clazz.getName() + " from its table", e);
		} finally {
			if (cursor != null) cursor.close();
			release(d);
		}
		return list;
	}

	/** How many rows match selection (null for all). */
	public synchronized int queryCount(String selection, String[] selectionArgs) {
		SQLiteDatabase d = readable();
		Cursor cursor = null;
		try {
			cursor = d.query(AbTableInfo.quote(table.getTableName()), new String[] { "COUNT(*)" }, selection, selectionArgs,
					null, null, null);
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			if (cursor != null) cursor.close();
			release(d);
		}
	}

	/** Writes item over its row (found by its @Id field, or by the row it was read from). */
	public synchronized long update(T item) {
		Object key = table.keyOf(item);
		String keyColumn = table.getIdColumn();
		if (key == null && !table.hasIdField()) key = ROW_IDS.get(item);
		if (key == null) return 0;
		SQLiteDatabase d = writable();
		try {
			ContentValues cv = table.toValues(item, false);
			return d.update(AbTableInfo.quote(table.getTableName()), cv, AbTableInfo.quote(keyColumn) + " = ?",
					new String[] { String.valueOf(key) });
		} finally {
			release(d);
		}
	}

	/** Deletes the rows matching whereClause ("col = ?" style); returns how many. */
	public synchronized long delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase d = writable();
		try {
			return d.delete(AbTableInfo.quote(table.getTableName()), whereClause == null ? "1" : whereClause, whereArgs);
		} finally {
			release(d);
		}
	}

	public synchronized long deleteAll() {
		return delete(null, null);
	}

	private long insertOne(SQLiteDatabase d, T item, boolean replace) {
		if (item == null) return -1;
		ContentValues cv = table.toValues(item, true);
		long rowId = replace
				? d.insertWithOnConflict(AbTableInfo.quote(table.getTableName()), null, cv, SQLiteDatabase.CONFLICT_REPLACE)
				: d.insert(AbTableInfo.quote(table.getTableName()), null, cv);
		if (rowId != -1) {
			table.setRowId(item, rowId);
			if (!table.hasIdField()) ROW_IDS.put(item, rowId);
		}
		return rowId;
	}

	private void open(SQLiteDatabase database, boolean transaction) {
		db = database;
		inTransaction = transaction;
		if (transaction) db.beginTransaction();
	}

	private SQLiteDatabase writable() {
		if (db != null && !db.isReadOnly()) return db;
		return dbHelper.getWritableDatabase();
	}

	private SQLiteDatabase readable() {
		return db != null ? db : dbHelper.getReadableDatabase();
	}

	// a database opened by the call itself is closed again
	private void release(SQLiteDatabase d) {
		if (d != db) dbHelper.close();
	}
}
