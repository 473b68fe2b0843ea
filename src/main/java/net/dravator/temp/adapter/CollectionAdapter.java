/*
 * Lists saved news items with an optional delete button on each row. setNewsEntities swaps in a
 * whole list, while removeItem and clear change it in place; each of them notifies the list. edit
 * toggles a flag that getView reads to show or hide every delete button. A tap on a delete button
 * passes that row's item and position to the callback registered through setOnItemClickCallBack.
 * Rows are built only as the text type, using a single layout.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 收藏列表适配器
 * 
 * @ClassName：CollectionAdapter
 */
public class CollectionAdapter extends BaseAdapter {
	/** 文本类型 */
	private static final int NEWS_TXT_TYPE = 1;
	/** 专题类型 */
	private static final int NEWS_SUBJECT_TYPE = 2;
	/** 数据源 */
	private ArrayList<CollectionNewsModel> newsEntities = new ArrayList<CollectionNewsModel>();
	
	/**
	 * Built once in the constructor and used to inflate each new row.
	 */
	LayoutInflater mInflater;
	/** 是否处于编辑状态 */
	private boolean isEdit;
	/**
	 * Receives delete taps, so it must be set before any delete button can be tapped.
	 */
	private IOnItemClickCallBack onItemClickCallBack;

	public CollectionAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list object itself, so removeItem and clear later change that same list.
	 */
	public void setNewsEntities(ArrayList<CollectionNewsModel> newsEntities) {
		this.newsEntities = newsEntities;
		notifyDataSetChanged();
	}

	public ArrayList<CollectionNewsModel> getNewsEntities() {
		return newsEntities;
	}

	/**
	 * Later items shift up by one. The positions held by listeners are refreshed when the notify
	 * below rebinds the visible rows.
	 */
	public void removeItem(int position) {
		this.newsEntities.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		this.newsEntities.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsEntities.size();
	}

	@Override
	public CollectionNewsModel getItem(int position) {
		return newsEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns the text type for every position, whatever the item holds.
	 */
	@Override
	public int getItemViewType(int position) {
		CollectionNewsModel collectionEntity = newsEntities.get(position);
		return NEWS_TXT_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once. A recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case NEWS_TXT_TYPE:
				convertView = mInflater.inflate(R.layout.collection_item_layout,
						null);
				holder.ibtnDel = (ImageButton) convertView
						.findViewById(R.id.ibtnDel);
				holder.ivNewsImg = (ImageView) convertView
						.findViewById(R.id.ivNewsImg);
				holder.tvNewsTxt = (TextView) convertView
						.findViewById(R.id.tvNewsTxt);
				holder.tvDateTxt = (TextView) convertView
						.findViewById(R.id.tvDateTxt);
				holder.tvTypeTxt = (TextView) convertView
						.findViewById(R.id.tvTypeTxt);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CollectionNewsModel collectionNewsEntity = getItem(position);
		switch (type) {
		case NEWS_TXT_TYPE:
			// With an empty or null URL the image is set to GONE so the text takes its space.
			// VISIBLE must be set again because a recycled row may carry GONE from an earlier
			// item.
			if (holder.ivNewsImg != null) {
				String url = collectionNewsEntity.getImageUrlOne();
				if (!TextUtils.isEmpty(url)) {
					holder.ivNewsImg.setVisibility(View.VISIBLE);
					ImageLoaderUtil.display(holder.ivNewsImg,
							collectionNewsEntity.getImageUrlOne());
				} else {
					holder.ivNewsImg.setVisibility(View.GONE);
				}
			}
			if (holder.tvNewsTxt != null)
				holder.tvNewsTxt.setText(collectionNewsEntity.getTitle());
			if (holder.tvDateTxt != null)
				holder.tvDateTxt.setText(collectionNewsEntity.getDate());
			if (holder.tvTypeTxt != null)
				holder.tvTypeTxt.setText(collectionNewsEntity.getNewsType());
			// Visibility is set on every bind because recycled rows keep their last state. A new
			// listener is made each time so it carries this row's item and position, not those of
			// the row it was recycled from.
			if (holder.ibtnDel != null) {
				if (isEdit) {
					holder.ibtnDel.setVisibility(View.VISIBLE);
				} else {
					holder.ibtnDel.setVisibility(View.GONE);
				}
				holder.ibtnDel.setOnClickListener(new ItemClickListener(
						collectionNewsEntity, position));
			}
			break;
		}
		return convertView;
	}

	/**
	 * 编辑
	 */
	public void edit() {
		// Flips the flag and redraws the visible rows so each delete button follows it.
		isEdit = !isEdit;
		notifyDataSetChanged();
	}
	
	/**
	 * 返回是否处于编辑状态
	 * @return
	 */
	public boolean isEdit(){
		return isEdit;
	}

	/**
	 * Holds one row's looked-up views. getView fills only the text-mode fields.
	 */
	public static class ViewHolder {

		/** 文字模式控件 **/
		ImageButton ibtnDel;
		ImageView ivNewsImg;
		TextView tvNewsTxt;
		TextView tvDateTxt;
		TextView tvTypeTxt;

		/** 专题模式控件 **/
		ImageButton ibtnSubjectDel;
		TextView tvOneSubjectTitle;
		TextView tvSubjectDateTxt;
		TextView tvSubjectTypeTxt;
		ImageButton ibtnSubjectImgOne;
		ImageButton ibtnSubjectImgTwo;
		ImageButton ibtnSubjectImgThree;
		ImageView ivSubjectImgOne;
		ImageView ivSubjectImgTwo;
		ImageView ivSubjectImgThree;
		FrameLayout subjectFrameOne;
		FrameLayout subjectFrameTwo;
		FrameLayout subjectFrameThree;
	}

	/**
	 * Bound to one item and to the position it was shown at. The position stays as it was at bind
	 * time until the row is bound again.
	 */
	public class ItemClickListener implements View.OnClickListener {
		private int item;
		public CollectionNewsModel collectionNewsEntity;

		public ItemClickListener(CollectionNewsModel collectionNewsEntity,
				int item) {
			this.collectionNewsEntity = collectionNewsEntity;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			onItemClickCallBack.del(collectionNewsEntity, item);
		}
	}

	/**
	 * 删除按钮接口
	 */
	public interface IOnItemClickCallBack {
		/**
		 * position is the adapter index the row was bound at, in the form removeItem takes.
		 */
		void del(CollectionNewsModel collectionNewsEntity, int position);
	}

	/**
	 * @param onItemClickCallBack
	 *            the onItemClickCallBack to set
	 */
	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

}
