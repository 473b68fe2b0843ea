/*
 * Backs a list view of upload media items, each drawn either as an add-picture placeholder or as a
 * bitmap thumbnail with a play icon, and forwards row clicks to one registered
 * IClickvideoListener. addBitmap swaps the data on the UI thread and leaves at most one item in
 * the list. The remove methods hand each bitmap to the application's image loader to recycle
 * before dropping the item. The listener must be set before any row can be clicked, and the edit
 * flag is kept here for callers to query.
 */
package net.dravator.temp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImageList;

public class UploadVideoAdapter extends BaseAdapter
{

	/**
	 * Adapter管理的视频数据
	 */
	private ArrayList<ImageList> videoList = null;

	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * 是否是编辑状态
	 */
	private boolean isEdit = false;

	/**
	 * The context is kept cast to Activity so addBitmap can post onto its UI thread; any
	 * non-Activity context fails here with ClassCastException.
	 */
	public UploadVideoAdapter(Context context)
	{
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 在主线程上用新的视频替换当前数据并刷新列表（与 getCount/getView 不会同时进行）
	 */
	public void addBitmap(final ImageList imageListEntity)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The list is created lazily here, so getCount reports 0 until the first call. A
				// null argument leaves the data untouched but still refreshes the list.
				if (videoList == null)
				{
					videoList = new ArrayList<ImageList>(1);
				}
				if (imageListEntity != null)
				{
					videoList.clear();
					videoList.add(imageListEntity);
				}
				notifyDataSetChanged();
			}

		});
	}

	/**
	 * Returns the item only when it exists and its media type is 1. An unset or empty list, a
	 * position past the last index, or any other type gives null; for example, with one item of
	 * type 3, position 0 returns null.
	 */
	public ImageList getImageEntity(int position)
	{
		if (videoList == null)
		{
			return null;
		}
		int count = videoList.size();
		if (count <= 0 || position > count - 1)
		{
			return null;
		}
		ImageList imageListEntity = videoList.get(position);
		if (imageListEntity.getMediaType() == 1)
		{
			return imageListEntity;
		}
		return null;
	}

	/**
	 * Expects the list to have been filled by addBitmap, and the position must be a valid index or
	 * List.remove throws.
	 */
	public void remove(int position)
	{
		ImageList imageListEntity = videoList.get(position);
		UIApplication.application.getImageLoader().recycle(imageListEntity.getBitmap());
		videoList.remove(position);
		this.notifyDataSetChanged();
	}

	/**
	 * Removal goes through List.remove(Object), so only the first entry equal to the argument is
	 * dropped. The bitmap is handed to recycle even when no entry matches.
	 */
	public void remove(ImageList videoEntity)
	{
		UIApplication.application.getImageLoader().recycle(videoEntity.getBitmap());
		videoList.remove(videoEntity);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if (videoList != null)
		{
			return videoList.size();
		}
		return 0;
	}

	/**
	 * There is no null check because the view only asks for positions below getCount, which is 0
	 * while the list is unset.
	 */
	@Override
	public ImageList getItem(int position)
	{
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void clear()
	{
		if (videoList != null)
		{
			videoList.clear();
			this.notifyDataSetChanged();
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.upload_video_list_layout, null);
			viewHolder.ivChoiceImg = (ImageView) convertView.findViewById(R.id.ivChoicePic);
			viewHolder.btnPlay = (ImageView) convertView.findViewById(R.id.ivPlay);
			viewHolder.btnClick = (Button) convertView.findViewById(R.id.btnClick);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Type 3 marks the add-picture placeholder, shown with the add_pic_click drawable and no
		// play icon. Every other type shows its own bitmap with the play icon.
		ImageList imageListEntity = getItem(position);
		if (imageListEntity.getMediaType() == 3)
		{
			viewHolder.ivChoiceImg.setImageResource(R.xml.add_pic_click);
			viewHolder.btnPlay.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.ivChoiceImg.setImageBitmap(imageListEntity.getBitmap());
			viewHolder.btnPlay.setVisibility(View.VISIBLE);
		}
		// A fresh ImageClick is bound on each call because rows are recycled, so a reused row
		// reports its current position and item, not the ones it first showed.
		viewHolder.btnClick.setOnClickListener(new ImageClick(position, imageListEntity));
		return convertView;
	}

	static class ViewHolder
	{
		ImageView btnPlay;
		ImageView ivChoiceImg;
		Button btnClick;
	}

	public class ImageClick implements View.OnClickListener
	{
		int position;
		ImageList imageListEntity;

		public ImageClick(int position, ImageList imageListEntity)
		{
			this.position = position;
			this.imageListEntity = imageListEntity;
		}

		@Override
		public void onClick(View v)
		{
			// Throws NullPointerException if setClickvideoListener has not been called before the
			// tap.
			clickvideoListener.click(position, imageListEntity);
		}

	}

	/**
	 * 开启编辑状态
	 */
	public void openEdit()
	{
		isEdit = true;
		this.notifyDataSetChanged();
	}

	/**
	 * 关闭编辑状态
	 */
	public void cancelEdit()
	{
		isEdit = false;
		this.notifyDataSetChanged();
	}

	/**
	 * @return the isEdit
	 */
	public boolean isEdit()
	{
		return isEdit;
	}

	/**
	 * @param isEdit
	 *            the isEdit to set
	 */
	public void setEdit(boolean isEdit)
	{
		// Unlike openEdit and cancelEdit, this changes the flag without calling
		// notifyDataSetChanged.
		this.isEdit = isEdit;
	}

	private IClickvideoListener clickvideoListener;

	/**
	 * @param clickvideoListener
	 *            the clickvideoListener to set
	 */
	public void setClickvideoListener(IClickvideoListener clickvideoListener)
	{
		this.clickvideoListener = clickvideoListener;
	}

	public interface IClickvideoListener
	{
		public abstract void click(int position, ImageList imageListEntity);
	}
}
