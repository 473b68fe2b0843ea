// Stand-in for AndBase's PowerAdapter (com.ab), written for this app: a list adapter that binds
// fields of each item, read by reflection (field or getter), to views of a row layout: text into
// TextViews, image URLs into ImageViews through the load callback; then the ViewBinder is asked
// about each bound view.
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PowerAdapter<T> extends BaseAdapter {

	/** Asked once for every view id of the row after its value has been bound. */
	public interface ViewBinder {
		void binderViewValue(View parentView, View itemView, int position);
	}

	/** Asked to load the picture of an ImageView bound to a field (the field's value is its URL). */
	public interface IAdapterLoadNetWorkImgCallBack {
		void loadImgCallBack(String imagePath, ImageView imageView, int position);
	}

	protected Context context;
	private final LayoutInflater inflater;
	private final int layoutRes;
	private final int[] viewIds;
	private final Class<?> bindClass;
	private final String[] fields;
	private final List<T> items = new ArrayList<T>();
	private ViewBinder viewBinder;
	private IAdapterLoadNetWorkImgCallBack loadImgCallBack;

	public PowerAdapter(Context context, int layoutRes, int[] viewIds, Class<?> bindClass, String[] fields) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
		this.viewIds = viewIds == null ? new int[0] : viewIds;
		this.bindClass = bindClass;
		this.fields = fields == null ? new String[0] : fields;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack callBack) {
		this.loadImgCallBack = callBack;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		if (position < 0 || position >= items.size()) return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Appends list; notify: tell the list view at once. */
	public void addAll(Collection<? extends T> list, boolean notify) {
		if (list != null) items.addAll(list);
		if (notify) notifyDataSetChanged();
	}

	public void addObject(T item, boolean notify) {
		if (item != null) items.add(item);
		if (notify) notifyDataSetChanged();
	}

	/** Empties the adapter without telling the list view. */
	public void clear() {
		items.clear();
	}

	public void clearList(boolean notify) {
		items.clear();
		if (notify) notifyDataSetChanged();
	}

	public List<T> getAllList() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(layoutRes, parent, false);
		}
		T item = getItem(position);
		for (int i = 0; i < viewIds.length; i++) {
			View view = row.findViewById(viewIds[i]);
			if (view == null) continue;
			if (i < fields.length && item != null) {
				bindValue(view, readField(item, fields[i]), position);
			}
			if (viewBinder != null) viewBinder.binderViewValue(row, view, position);
		}
		return row;
	}

	private void bindValue(View view, Object value, int position) {
		String text = value == null ? null : String.valueOf(value);
		if (view instanceof ImageView) {
			if (loadImgCallBack != null) loadImgCallBack.loadImgCallBack(text, (ImageView) view, position);
		} else if (view instanceof TextView) {
			((TextView) view).setText(text == null ? "" : text);
		}
	}

	// the value of field name in item: a getter (getX/isX) or the field itself
	private Object readField(Object item, String name) {
		if (name == null || name.length() == 0) return null;
		Class<?> type = bindClass != null && bindClass.isInstance(item) ? bindClass : item.getClass();
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String getter : new String[] { "get" + cap, "is" + cap, name }) {
			try {
				Method m = type.getMethod(getter);
				return m.invoke(item);
			} catch (NoSuchMethodException e) {
				// try the next form
			} catch (Exception e) {
				return null;
			}
		}
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(item);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
}
