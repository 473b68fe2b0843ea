/*
 * Grid adapter over a fixed set of keywords and matching colors, both loaded from string array
 * resources at construction. Each cell shows one keyword in its color. It draws right and bottom
 * divider lines depending on where the cell falls in a grid of columnNum columns. A callback can
 * be registered to receive a clicked keyword through ItemClickListener.
 */
package net.dravator.temp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dravator.d0009.R;

public class NearbyKeyAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private int columnNum = 0;

	private int lastLinePosition = 0;

	public NearbyKeyAdapter(Activity context, int columnNum) {
		inflater = LayoutInflater.from(context);
		nearbyKey = context.getResources().getStringArray(R.array.nearyby_key);
		nearbyKeyColor = context.getResources().getStringArray(
				R.array.nearyby_color);
		this.columnNum = columnNum;
		// Index where the last columnNum cells begin. The color array must be at least as long as
		// the key array. columnNum must be nonzero, because getView takes a modulus by it.
		this.lastLinePosition = nearbyKey.length - columnNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nearby_item_layout, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.tvNearbyKey = (TextView) convertView
					.findViewById(R.id.tvNearbyKey);

			viewHolder.rightLine = convertView
					.findViewById(R.id.rightLine);
			viewHolder.bottomLine = convertView
					.findViewById(R.id.bottomLine);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvNearbyKey.setText(nearbyKey[position]);
		viewHolder.tvNearbyKey.setTextColor(Color
				.parseColor(nearbyKeyColor[position]));

		// The right divider is hidden only on the last cell of each row; with 3 columns, positions
		// 2, 5 and 8 hide it. The position 0 test keeps the divider on the first cell even when
		// columnNum is 1.
		if (position == 0 || (position + 1) % columnNum != 0) {
			viewHolder.rightLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.rightLine.setVisibility(View.GONE);
		}

		// Only the last columnNum cells draw a bottom divider. With 9 keys and 3 columns,
		// lastLinePosition is 6, so positions 0 to 5 hide it and positions 6 to 8 show it.
		if (position + 1 <= lastLinePosition) {
			viewHolder.bottomLine.setVisibility(View.GONE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return nearbyKey.length;
	}

	@Override
	public String getItem(int position) {
		return nearbyKey[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static interface IOnItemClickCallBack {
		/**
		 * item点击
		 * 
		 * @param key
		 */
		public void onItemclickCallBack(String key);
	}

	private IOnItemClickCallBack onItemClickCallBack;
	private String[] nearbyKey;
	private String[] nearbyKeyColor;

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

	static class ViewHolder {
		TextView tvNearbyKey;
		View rightLine;
		View bottomLine;
	}

	public class ItemClickListener implements View.OnClickListener {
		public String key;

		public ItemClickListener(String nearbyKey) {
			this.key = nearbyKey;
		}

		@Override
		public void onClick(View v) {
			// Calls the registered callback with this listener's key. setOnItemClickCallBack must
			// have been called first, or this throws NullPointerException.
			onItemClickCallBack.onItemclickCallBack(key);
		}
	}
}
