/*
 * Two-per-row adapter for podcast items. The flat item list is folded into rows of COLUMNSIZE
 * entries, so row n shows item 2n on the left and item 2n + 1 on the right. getCount rounds up,
 * and on the last row of an odd-sized list the right half is made invisible. Each half loads an
 * ImgModel's image and title and shows its play icon. Clicks on a half's button go to the callback
 * set through setOnItemClickCallBack. Items are appended with setList and removed with clear.
 */
package net.dravator.temp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ImageLoaderUtil;

@SuppressWarnings("hiding")
public class PodCastAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<T> alObjects = new LinkedList<T>();
	/**
	 * Number of items per row; getCount divides by it and getView multiplies by it.
	 */
	private static final int COLUMNSIZE = 2;

	public PodCastAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends rather than replaces the items. It notifies the view only when boo is true.
	 */
	public void setList(ArrayList<T> alObjects, boolean boo) {
		this.alObjects.addAll(alObjects);
		if (boo)
			notifyDataSetChanged();

	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.podcast_item_layout,
					parent, false);
			viewHolder = new ViewHolder();
			// 设置左边控件集合
			viewHolder.ivLeftItemImg = (ImageView) convertView
					.findViewById(R.id.ivLeftItemImg);
			viewHolder.txtLeftTitle = (TextView) convertView
					.findViewById(R.id.txtLeftTitle);
			viewHolder.rlLeftLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlLeftLayout);
			viewHolder.ibtnLeft = (ImageButton) convertView
					.findViewById(R.id.ibtnLeft);
			viewHolder.btnPlayLeft = (ImageView) convertView
					.findViewById(R.id.btnPlay1);

			// 设置右边控件集合
			viewHolder.ivRightItemImg = (ImageView) convertView
					.findViewById(R.id.ivRightItemImg);
			viewHolder.txtRightTitle = (TextView) convertView
					.findViewById(R.id.txtRightTitle);
			viewHolder.rlRightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlRightLayout);
			viewHolder.ibtnRight = (ImageButton) convertView
					.findViewById(R.id.ibtnRight);
			viewHolder.btnPlayRight = (ImageView) convertView
					.findViewById(R.id.btnPlay2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Clears both images before the new ones load, so a recycled row does not show its old
			// pictures in the meantime.
			resetView(viewHolder);
		}
		// Undoes any INVISIBLE state left on a recycled row that last showed an odd final row.
		viewHolder.rlRightLayout.setVisibility(View.VISIBLE);

		// For example, row 2 starts at item 2 * 2 = 4. Elements must be ImgModel, or the cast
		// below throws ClassCastException.
		int beforePostion = position * COLUMNSIZE;
		// 填充左边控件数据
		ImgModel beforePrictureGridEntity = (ImgModel) alObjects
				.get(beforePostion);
		String beiforeImagePath = beforePrictureGridEntity.getImgUrl();
		ImageLoaderUtil.display(viewHolder.ivLeftItemImg, beiforeImagePath);
		viewHolder.txtLeftTitle.setText(beforePrictureGridEntity.getTitle());
		viewHolder.btnPlayLeft.setVisibility(View.VISIBLE);
		viewHolder.ibtnLeft.setOnClickListener(new ItemClickListener(
				beforePrictureGridEntity));

		if (position == getCount() - 1) {// 如果是最后一个item
			// With 5 items, getCount is 3. On row 2 the right index would be 5, past the end, so 5
			// % 2 = 1 hides the right half instead. With 6 items, the last row fills index 5.
			if (alObjects.size() % COLUMNSIZE == 0) {// 判断总条数是否是偶数
				viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
				int afterPosition = beforePostion + 1;
				fillRightView(afterPosition, viewHolder);
			} else {
				viewHolder.rlRightLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			int afterPosition = beforePostion + 1;
			fillRightView(afterPosition, viewHolder);
		}
		return convertView;
	}

	/**
	 * 填充右边的控件
	 * 
	 * @param position
	 * @param viewHolder
	 */
	public void fillRightView(int position, ViewHolder viewHolder) {
		// position here is an index into the flat item list, not a row number.
		ImgModel afterNewsEntity = (ImgModel) alObjects.get(position);
		String afterImagePath = afterNewsEntity.getImgUrl();
		viewHolder.txtRightTitle.setText(afterNewsEntity.getTitle());
		ImageLoaderUtil.display(viewHolder.ivRightItemImg, afterImagePath);
		viewHolder.btnPlayRight.setVisibility(View.VISIBLE);
		viewHolder.ibtnRight
				.setOnClickListener(new ItemClickListener(afterNewsEntity));
	}

	/**
	 * 重置左右两边的图片，为了重用
	 * 
	 * @param viewHolder
	 */
	public void resetView(ViewHolder viewHolder) {
		if (viewHolder != null) {
			// Only the images are reset here; titles and listeners are set again when a half is
			// filled.
			viewHolder.ivLeftItemImg.setImageDrawable(null);
			viewHolder.ivRightItemImg.setImageDrawable(null);
		}
	}

	/**
	 * 设置显示信息
	 * 
	 */
	static class ViewHolder {
		RelativeLayout rlLeftLayout;
		ImageView ivLeftItemImg;
		TextView txtLeftTitle;
		ImageButton ibtnLeft;
		ImageView btnPlayLeft;

		RelativeLayout rlRightLayout;
		ImageView ivRightItemImg;
		TextView txtRightTitle;
		ImageButton ibtnRight;
		ImageView btnPlayRight;
	}

	@Override
	public int getCount() {
		int count;
		if (alObjects == null) {
			count = 0;
		} else {
			int size = alObjects.size();
			// Rounds up: 5 items give 5 / 2 + 1 = 3 rows, and 6 items give 6 / 2 = 3 rows.
			if (size % COLUMNSIZE == 0) {
				count = size / COLUMNSIZE;
			} else {
				count = size / COLUMNSIZE + 1;
			}
		}
		return count;
	}

	@Override
	public T getItem(int position) {
		// Returns the element at this index in the flat list. Row n's items sit at indexes 2n and
		// 2n + 1.
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static interface IOnItemClickCallBack {
		/**
		 * item点击
		 * 
		 * @param prictureGrid
		 */
		public void onItemclickCallBack(ImgModel prictureGrid);
	}

	private IOnItemClickCallBack onItemClickCallBack;

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

	public class ItemClickListener implements View.OnClickListener {
		public ImgModel imgModel;

		public ItemClickListener(ImgModel imgModel) {
			this.imgModel = imgModel;
		}

		@Override
		public void onClick(View v) {
			// setOnItemClickCallBack must have been called before a click, or this throws
			// NullPointerException.
			onItemClickCallBack.onItemclickCallBack(imgModel);
		}
	}

}
