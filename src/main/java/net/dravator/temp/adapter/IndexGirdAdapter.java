/*
 * Grid adapter that fills each cell with an image and a title from a ShowLinkedModel and gives the
 * cell a background chosen by its position. Items arrive through addList into a list that is
 * created on first use. Until the first addList, getCount reports zero and getItem returns null.
 * getView recycles cells through a ViewHolder stored as the view's tag.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.HomeItemColor;
import net.dravator.temp.help.ImageLoaderUtil;

public class IndexGirdAdapter extends BaseAdapter {
	private List<Object> alObjects;
	private LayoutInflater mInflater;

	/**
	 * Creates the list on first use and appends to it. It does not call notifyDataSetChanged, so
	 * the caller must refresh the grid itself.
	 */
	public void addList(List<Object> alObject) {
		if (alObjects == null)
			alObjects = new ArrayList<Object>();
		alObjects.addAll(alObject);
	}

	public void clear() {
		if (alObjects != null)
			alObjects.clear();
	}

	public IndexGirdAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_item_layout, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.homeItemIcon = (ImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.homeItemName = (TextView) convertView
					.findViewById(R.id.item_title);
			viewHolder.homeLayout = (RelativeLayout) convertView
					.findViewById(R.id.homeLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (alObjects != null && alObjects.size() > 0) {
			// Every element must be a ShowLinkedModel, or this cast throws ClassCastException.
			ShowLinkedModel info = (ShowLinkedModel) alObjects.get(position);

			ImageLoaderUtil.display(viewHolder.homeItemIcon, info.getImgUrl());
			viewHolder.homeItemName.setText(info.getTitle());	
		}
		// Backgrounds repeat every nine cells. For example, position 10 uses index 10 % 9 = 1, so
		// HomeItemColor.info needs at least nine entries.
		viewHolder.homeLayout.setBackgroundResource(HomeItemColor.info[position%9]);
		return convertView;
	}

	public static class ViewHolder {
		RelativeLayout homeLayout;
		ImageView homeItemIcon;
		TextView homeItemName;
	}
}
