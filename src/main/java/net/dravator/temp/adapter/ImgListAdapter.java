/*
 * Lays out image items in a two-column list. Each row shows item 2n on the left and item 2n+1 on
 * the right, and getCount is the item count halved and rounded up. setList appends items and
 * notifies only when asked, so several batches can be added before one redraw. On recycled rows,
 * both images are cleared before rebinding. A tap on either cell passes that cell's ImgModel to
 * the registered callback.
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

/**
 * 活动和图说列表
 * 
 * @ClassName：ImgListAdapter
 * 
 */
public class ImgListAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Declared as T, but getView and fillRightView cast each element to ImgModel, so T must be
	 * ImgModel or a subtype.
	 */
	private List<T> alObjects = new LinkedList<T>();
	private IOnItemClickCallBack onItemClickCallBack;
	/**
	 * Items per row. The index arithmetic in getView, getCount and getItem all depends on it.
	 */
	private static final int COLUMNSIZE = 2;

	public ImgListAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取接口数据
	 * 
	 * @param alObjects
	 * @param boo
	 */
	public void setList(ArrayList<T> alObjects, boolean boo) {
		// Appends the batch. With boo false, nothing is notified and the list keeps showing old
		// rows until a later notify.
		this.alObjects.addAll(alObjects);
		if (boo)
			notifyDataSetChanged();
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.podcast_item_layout,
					parent, false);
			viewHolder = new ViewHolder();

			viewHolder.ivLeftItemImg = (ImageView) convertView
					.findViewById(R.id.ivLeftItemImg);
			viewHolder.txtLeftTitle = (TextView) convertView
					.findViewById(R.id.txtLeftTitle);
			viewHolder.rlLeftLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlLeftLayout);
			viewHolder.ibtnLeft = (ImageButton) convertView
					.findViewById(R.id.ibtnLeft);
			viewHolder.ivRightItemImg = (ImageView) convertView
					.findViewById(R.id.ivRightItemImg);
			viewHolder.txtRightTitle = (TextView) convertView
					.findViewById(R.id.txtRightTitle);
			viewHolder.rlRightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlRightLayout);
			viewHolder.ibtnRight = (ImageButton) convertView
					.findViewById(R.id.ibtnRight);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

			// Clearing both images stops the recycled row's old pictures from showing while the
			// new ones load.
			resetView(viewHolder);
		}

		// The right cell is made visible first because a recycled row may come from an odd last
		// row, where it was left INVISIBLE.
		viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
		// Index of the left item; for example, row 3 starts at item 6.
		int beforePostion = COLUMNSIZE * position;
		ImgModel beforePrictureGridEntity = (ImgModel) alObjects
				.get(beforePostion);
		String beiforeImagePath = beforePrictureGridEntity.getImgUrl();
		ImageLoaderUtil.display(viewHolder.ivLeftItemImg, beiforeImagePath);
		viewHolder.txtLeftTitle.setText(beforePrictureGridEntity.getTitle());
		viewHolder.ibtnLeft.setOnClickListener(new ItemClickListener(
				beforePrictureGridEntity));

		// Only the last row can be short. With 5 items, row 2 is last and 5 % 2 is 1, so the right
		// cell is hidden. With 6 items, the last row's right cell shows item 5.
		if (position == getCount() - 1) {
			if (alObjects.size() % COLUMNSIZE == 0) {
				viewHolder.rlRightLayout.setVisibility(View.VISIBLE);

				int afterPosition = beforePostion + 1;
				fillRightView(afterPosition, viewHolder);
			} else {
				// INVISIBLE keeps the right cell's space, so the left cell stays in its column.
				viewHolder.rlRightLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			int afterPosition = beforePostion + 1;
			fillRightView(afterPosition, viewHolder);
		}

		return convertView;
	}

	/**
	 * 填充右侧布局数据
	 * 
	 * @return void 返回类型
	 */
	public void fillRightView(int position, ViewHolder viewHolder) {
		// position here is the flat item index, not the row number.
		ImgModel afterNewsEntity = (ImgModel) alObjects.get(position);
		String afterImagePath = afterNewsEntity.getImgUrl();
		viewHolder.txtRightTitle.setText(afterNewsEntity.getTitle());
		ImageLoaderUtil.display(viewHolder.ivRightItemImg, afterImagePath);
		viewHolder.ibtnRight.setOnClickListener(new ItemClickListener(
				afterNewsEntity));
	}

	/**
	 * 重置视图
	 * 
	 * @param viewHolder
	 * @return void 返回类型
	 */
	public void resetView(ViewHolder viewHolder) {
		// Skipped when given null, so a holder must exist before its images can be cleared.
		if (viewHolder != null) {
			viewHolder.ivLeftItemImg.setImageDrawable(null);
			viewHolder.ivRightItemImg.setImageDrawable(null);
		}
	}

	@Override
	public int getCount() {
		int size = 0;
		if (alObjects == null) {
			size = 0;
		} else {
			size = alObjects.size();
			// Rounds up, so for example 7 items give 3 + 1 = 4 rows.
			size = (size % COLUMNSIZE) == 0 ? (size / COLUMNSIZE)
					: (size / COLUMNSIZE) + 1;
		}
		return size;
	}

	@Override
	public T getItem(int position) {
		// Returns only the left item of the given row.
		return alObjects.get(COLUMNSIZE * position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ItemClickListener implements View.OnClickListener {
		public ImgModel imgModel;

		public ItemClickListener(ImgModel imgModel) {
			this.imgModel = imgModel;
		}

		@Override
		public void onClick(View v) {
			// setOnItemClickCallBack must have been called before any cell is tapped.
			onItemClickCallBack.onItemclickCallBack(imgModel);
		}
	}

	static class ViewHolder {
		ImageView ivLeftItemImg;
		TextView txtLeftTitle;
		ImageButton ibtnLeft;
		ImageView ivRightItemImg;
		TextView txtRightTitle;
		ImageButton ibtnRight;
		RelativeLayout rlLeftLayout;
		RelativeLayout rlRightLayout;
	}

	/**
	 * Implemented by the host screen to react to a tap on either cell of a row.
	 */
	public interface IOnItemClickCallBack {
		void onItemclickCallBack(ImgModel imgModel);
	}

	/**
	 * @param onItemClickCallBack
	 *            the onItemClickCallBack to set
	 */
	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

}
