// Part of the stand-in for AndBase's ORM (com.ab.db.orm), written for this app: the table of a
// model class, found by reflection over its fields. Every non-static, non-transient field of a
// simple type (String, numbers, boolean) is a column; @Table/@Column rename, @Id marks the key.
// Without @Id the table gets an "_id INTEGER PRIMARY KEY AUTOINCREMENT" column of its own.
package com.ab.db.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbTableInfo {

	public static final String ROW_ID = "_id";

	private static final Map<Class<?>, AbTableInfo> CACHE = new HashMap<Class<?>, AbTableInfo>();

	final Class<?> type;
	final String tableName;
	final List<Field> fields = new ArrayList<Field>();
	final List<String> columns = new ArrayList<String>();
	/** The @Id field, or null when the table has its own _id column. */
	final Field idField;
	final String idColumn;
	final boolean autoId;

	public static synchronized AbTableInfo of(Class<?> type) {
		AbTableInfo info = CACHE.get(type);
		if (info == null) {
			info = new AbTableInfo(type);
			CACHE.put(type, info);
		}
		return info;
	}

	private AbTableInfo(Class<?> type) {
		this.type = type;
		Table table = type.getAnnotation(Table.class);
		tableName = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
		Field id = null;
		List<Class<?>> chain = new ArrayList<Class<?>>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) chain.add(0, c);
		for (Class<?> c : chain) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
				if (sqlType(f.getType()) == null) continue;
				String name = columnOf(f);
				if (columns.contains(name)) continue;
				f.setAccessible(true);
				fields.add(f);
				columns.add(name);
				if (id == null && f.getAnnotation(Id.class) != null) id = f;
			}
		}
		if (id == null) {
			// a field of its own named _id serves as the key
			int i = columns.indexOf(ROW_ID);
			if (i >= 0) id = fields.get(i);
		}
		idField = id;
		idColumn = id == null ? ROW_ID : columnOf(id);
		autoId = id == null || isIntegral(id.getType());
	}

	static String columnOf(Field f) {
		Column col = f.getAnnotation(Column.class);
		return col != null && col.name().length() > 0 ? col.name() : f.getName();
	}

	public String getTableName() {
		return tableName;
	}

	/** The key column: the @Id field's, or the table's own _id. */
	public String getIdColumn() {
		return idColumn;
	}

	/** false when the table keys its rows with its own _id column. */
	public boolean hasIdField() {
		return idField != null;
	}

	public String createTableSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName)).append(" (");
		boolean first = true;
		if (idField == null) {
			sb.append(quote(ROW_ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			first = false;
		}
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			if (!first) sb.append(", ");
			first = false;
			sb.append(quote(columns.get(i))).append(' ').append(sqlType(f.getType()));
			if (f == idField) {
				sb.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		return sb.append(")").toString();
	}

	public String dropTableSql() {
		return "DROP TABLE IF EXISTS " + quote(tableName);
	}

	/** The values of item's columns; an integral key still 0 is left for SQLite to fill. */
	public ContentValues toValues(Object item, boolean withKey) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			Object v;
			try {
				v = f.get(item);
			} catch (IllegalAccessException e) {
				continue;
			}
			if (f == idField && (!withKey || (autoId && (v == null || ((Number) v).longValue() == 0)))) continue;
			put(cv, columns.get(i), v);
		}
		return cv;
	}

	/** The key value of item, or null when it has none yet. */
	public Object keyOf(Object item) {
		if (idField == null) return null;
		try {
			Object v = idField.get(item);
			if (autoId && v != null && ((Number) v).longValue() == 0) return null;
			return v;
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	/** After an insert: an integral key field takes the row id SQLite gave. */
	public void setRowId(Object item, long rowId) {
		if (idField == null || !autoId || rowId < 0) return;
		try {
			Class<?> t = idField.getType();
			if (t == int.class || t == Integer.class) idField.set(item, (int) rowId);
			else if (t == long.class || t == Long.class) idField.set(item, rowId);
			else if (t == short.class || t == Short.class) idField.set(item, (short) rowId);
		} catch (IllegalAccessException e) {
			// the key stays as it was
		}
	}

	/** A new item from the cursor's current row. */
	public Object fromCursor(Cursor cursor) throws Exception {
		java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		Object item = ctor.newInstance();
		for (int i = 0; i < fields.size(); i++) {
			int idx = cursor.getColumnIndex(columns.get(i));
			if (idx < 0 || cursor.isNull(idx)) continue;
			Field f = fields.get(i);
			Class<?> t = f.getType();
			if (t == String.class) f.set(item, cursor.getString(idx));
			else if (t == int.class || t == Integer.class) f.set(item, cursor.getInt(idx));
			else if (t == long.class || t == Long.class) f.set(item, cursor.getLong(idx));
			else if (t == short.class || t == Short.class) f.set(item, cursor.getShort(idx));
			else if (t == byte.class || t == Byte.class) f.set(item, (byte) cursor.getInt(idx));
			else if (t == boolean.class || t == Boolean.class) f.set(item, cursor.getInt(idx) != 0);
			else if (t == float.class || t == Float.class) f.set(item, cursor.getFloat(idx));
			else if (t == double.class || t == Double.class) f.set(item, cursor.getDouble(idx));
		}
		return item;
	}

	private static void put(ContentValues cv, String col, Object v) {
		if (v == null) cv.putNull(col);
		else if (v instanceof String) cv.put(col, (String) v);
		else if (v instanceof Integer) cv.put(col, (Integer) v);
		else if (v instanceof Long) cv.put(col, (Long) v);
		else if (v instanceof Short) cv.put(col, (Short) v);
		else if (v instanceof Byte) cv.put(col, (Byte) v);
		else if (v instanceof Boolean) cv.put(col, ((Boolean) v) ? 1 : 0);
		else if (v instanceof Float) cv.put(col, (Float) v);
		else if (v instanceof Double) cv.put(col, (Double) v);
		else cv.put(col, String.valueOf(v));
	}

	private static boolean isIntegral(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (isIntegral(t) || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
		return null;
	}

	public static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
