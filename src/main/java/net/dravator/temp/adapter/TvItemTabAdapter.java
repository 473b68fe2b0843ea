/*
 * Tab-bar adapter whose rows are titles taken from a mixed list of ShowLinkedModel and NewsModel
 * objects, each shown in the tv_item_tab layout. addTab swaps in the list without notifying, so
 * the caller refreshes the view afterwards. Until a list is set, getCount reports 0.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * tab栏 adapter
 */
public class TvItemTabAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Object> alTabs;

	public TvItemTabAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void addTab(List<Object> alTabs) {
		// Keeps the caller's list itself rather than a copy, so later changes to it show after the
		// next refresh.
		this.alTabs = alTabs;
	}

	@Override
	public int getCount() {
		return alTabs != null ? alTabs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return alTabs != null ? alTabs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tv_item_tab, parent, false);
			viewHolder = new ViewHolder();
			// The inflated layout root is the TextView itself, so no child lookup is needed.
			viewHolder.txtItem = (TextView) convertView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Object obj = alTabs.get(position);
        if (obj instanceof ShowLinkedModel) {
             ShowLinkedModel info = (ShowLinkedModel) obj;
            viewHolder.txtItem.setText(info.getTitle());
        }else {
            NewsModel info = (NewsModel) obj;
            viewHolder.txtItem.setText(info.getTitle());
        }

		return convertView;
	}

	static class ViewHolder {
		TextView txtItem;
	}
 
}
