/*
 * Two-column image list adapter. Each row shows an ImgModel's picture, its title and a button that
 * opens the detail screen for that item. The image width is fixed at construction to half the
 * screen width less 15 pixels, while the height comes from each model, so rows differ in height.
 * Data is added at either end of a LinkedList. Only clear, and addItemLast with isRefresh true,
 * notify the list view.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;

import net.dravator.d0009.R;
import net.dravator.temp.activity.ShootDetailActivity;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.help.ScreenSize;

public class MultiColumnImageListAdapter extends BaseAdapter {

	private Context context;	
	private LinkedList<ImgModel> mImageList;
	private int width;

	public MultiColumnImageListAdapter(Context context) {
		this.context = context;
		this.mImageList = new LinkedList<ImgModel>();
		Display display = ScreenSize.getDisplay(context);
		// For example, a 720-pixel-wide display gives 720 / 2 - 15 = 345 pixels for each image.
		this.width = (display.getWidth()) / 2 - 15;
	}

	@Override
	public int getCount() {
		return mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.conveniently_shoot_item_layout,
					null);
			holder = new ViewHolder();
			holder.ivItemImg = (ImageView) convertView
					.findViewById(R.id.ivItemImg);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.ibtnItemImg = (ImageButton) convertView.findViewById(R.id.ibtnItemImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取此条目里面的图片信息
		ImgModel shootEntity = mImageList.get(position);
		// 获取它的高度
		int imgHeight = shootEntity.getHeight();
		// 设置ImageView的宽高
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ivItemImg
				.getLayoutParams();
		// The ImageView's parent in the item layout must be a FrameLayout, or the cast above
		// throws. The params are rewritten on every bind, so a recycled row takes the new item's
		// height.
		layoutParams.width = width;
		layoutParams.height = imgHeight;
		holder.ivItemImg.setLayoutParams(layoutParams);
		
		holder.tvTitle.setText(shootEntity.getTitle());
		
		ImageLoaderUtil.display(holder.ivItemImg,shootEntity.getImgUrl());
		
		// A new listener is made on each bind and captures the current item, so a recycled row
		// opens the item it now shows rather than an earlier one.
		holder.ibtnItemImg.setOnClickListener(new ItemClickListener(shootEntity));
		return convertView;
	}

	// 设置显示信息
	static class ViewHolder {
		ImageView ivItemImg;
		TextView tvTitle;
		ImageButton ibtnItemImg;
	}


	/**
	 * 在末尾追加数据
	 */
	public void addItemLast(ArrayList<ImgModel> datas, boolean isRefresh) {
		mImageList.addAll(datas);
		if (isRefresh) {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		mImageList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 往mImageList头部插入数据
	 */
	public void addItemTop(ArrayList<ImgModel> datas) {
		// Prepends the items in the given order but does not notify the adapter. The caller must
		// call notifyDataSetChanged for the new items to appear.
		mImageList.addAll(0, datas);
	}
	
	public class ItemClickListener implements View.OnClickListener{
		private ImgModel shootEntity;
		
		public ItemClickListener(ImgModel shootEntity) {
			this.shootEntity = shootEntity;
		}
		
		@Override
		public void onClick(View v) {
			// The detail launcher takes the id as a string, so the model's id is converted with
			// String.valueOf.
			ShootDetailActivity.detailLauncher(context, String.valueOf(shootEntity.getId()));
		}
	}
}
