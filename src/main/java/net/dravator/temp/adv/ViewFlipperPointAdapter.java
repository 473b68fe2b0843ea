/*
 * Draws one indicator dot per carousel page in a grid, showing the dot at index visiable as
 * selected and every other dot as normal. The count stays 0, so no dots appear, until setCountSize
 * is called. After setVisiable, notifyDataSetChanged must be called to redraw.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.dravator.d0009.R;

/**
 * @Description: 轮播图轮播点适配器
 * 
 */
public class ViewFlipperPointAdapter extends BaseAdapter {

	private Context mContext;
	private int countSize;
	private int visiable = 0;

	public ViewFlipperPointAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return countSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			// The item layout's root must be an ImageView, since it is cast directly and is also
			// the holder's only view.
			ImageView iv = (ImageView) ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.xinhua_lsc_item, null);

			convertView = iv;
			viewHolder = new ViewHolder();
			viewHolder.ivPointPic = iv;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// For example, with countSize 4 and visiable 2, dot 2 gets the selected drawable and dots
		// 0, 1 and 3 get the normal one.
		if (visiable == position) {
			viewHolder.ivPointPic
					.setImageResource(R.drawable.adv_calendar_selected);
		} else {
			viewHolder.ivPointPic
					.setImageResource(R.drawable.adv_calendar_normal);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView ivPointPic = null;
	}

	public void setVisiable(int visiable) {
		this.visiable = visiable;
	}

	public void setCountSize(int countSize) {
		this.countSize = countSize;
	}

}
