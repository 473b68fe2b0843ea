/*
 * Adapter for images picked for upload. Media type 3 marks the add-picture placeholder, and type 2
 * marks an image entry. addBitmap runs its list change on the UI thread, and remove passes the
 * bitmap to the application image loader's recycle before dropping the entry. Each row's button
 * forwards taps to the IClickImgListener given to setClickImgListener, which must be set before
 * any tap. The constructor casts the context, so it must be an Activity.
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

/**
 * 上传图片的适配器
 */
public class UploadImgListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<ImageList> imgList = null;
	/**
	 * Changed by openEdit, cancelEdit and setEdit; only the first two refresh the list.
	 */
	private boolean isEdit = false;
	private IClickImgListener clickImgListener;

	public UploadImgListAdapter(Context context) {
		this.activity = (Activity) context;
		this.inflater = LayoutInflater.from(context);
	}

	public void addBitmap(final ImageList imageListEntity) {
		// 在主线程上改列表，与 getCount/getView、remove/clear 不会同时进行，改完即通知列表
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (imgList == null) {
					imgList = new ArrayList<ImageList>(4);
				}

				int size = imgList.size();
				int currentType = imageListEntity.getMediaType();

				// Worked cases: [a,+] plus b gives [a,b,+]; [a,b,+] plus c gives [a,b,c]; [a,b,c]
				// plus d gives [a,b,d]. A placeholder is added only when the last entry is not
				// one.
				if (size > 0) {
					// 类型3为添加图片的占位项，始终放在列表末尾
					if (currentType == 3) {
						int secondType = imgList.get(size - 1).getMediaType();
						if (secondType != 3) {
							imgList.add(size, imageListEntity);
						}
					} else {
						int secondType = imgList.get(size - 1).getMediaType();
						if (secondType == 3) {
							// With three entries ending in the placeholder, the new image takes
							// the placeholder's slot instead of growing the list.
							if (size == 3) {
								imgList.remove(--size);
								imgList.add(size, imageListEntity);
							} else {
								imgList.add(size - 1, imageListEntity);
							}
						} else {
							// With no placeholder at the end, the last image is replaced rather
							// than a new one appended.
							imgList.remove(size - 1);
							imgList.add(size - 1, imageListEntity);
						}
					}
				} else {
					imgList.add(imageListEntity);
				}

				notifyDataSetChanged();

			}
		});
	}

	public ImageList getImageEntity(int position) {
		ImageList imageListEntity;
		if (imgList == null) {
			imageListEntity = null;
		} else {
			int size = imgList.size();
			// Yields null for a null list, for an index past the end, or for an entry that is not
			// type 2, such as the placeholder.
			if (size > 0 && position <= size - 1) {
				imageListEntity = imgList.get(position);
				if (imageListEntity.getMediaType() == 2) {
					return imageListEntity;
				}
			}
			imageListEntity = null;
		}

		return imageListEntity;
	}

	public void remove(int position) {
		ImageList imageListEntity = imgList.get(position);
		// 将图片从内存中清除
		UIApplication.application.getImageLoader().recycle(imageListEntity.getBitmap());
		imgList.remove(position);
		notifyDataSetChanged();
	}

	public void remove(ImageList imageListEntity) {
		UIApplication.application.getImageLoader().recycle(imageListEntity.getBitmap());
		imgList.remove(imageListEntity);
		notifyDataSetChanged();
	}

	/**
	 * Only refreshes when the list exists; unlike remove, no bitmaps are handed to the image
	 * loader here.
	 */
	public void clear() {
		if (imgList != null) {
			imgList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return imgList == null ? 0 : imgList.size();
	}

	@Override
	public ImageList getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.upload_img_list_layout, null);
			viewHolder.ivChoiceImg = (ImageView) convertView.findViewById(R.id.ivChoicePic);
			viewHolder.btnClick = (Button) convertView.findViewById(R.id.btnClick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageList imageListEntity = getItem(position);
		// The placeholder shows the add_pic_click resource; every other entry shows its own
		// bitmap.
		if (imageListEntity.getMediaType() == 3) {
			viewHolder.ivChoiceImg.setImageResource(R.xml.add_pic_click);
		} else {
			viewHolder.ivChoiceImg.setImageBitmap(imageListEntity.getBitmap());
		}
		// The position is captured anew on each getView, so it stays in step after the list shifts
		// and refreshes.
		viewHolder.btnClick.setOnClickListener(new ImageClick(position, imageListEntity));
		return convertView;
	}

	/**
	 * @Description: 点击图片的监听
	 */
	public class ImageClick implements View.OnClickListener {
		int position;
		ImageList imageListEntity;

		public ImageClick(int position, ImageList imageListEntity) {
			this.position = position;
			this.imageListEntity = imageListEntity;
		}

		@Override
		public void onClick(View v) {
			clickImgListener.click(position, imageListEntity);
		}
	}

	static class ViewHolder {
		ImageView ivChoiceImg;
		Button btnClick;
	}

	public void openEdit() {
		this.isEdit = true;
		notifyDataSetChanged();
	}

	public void cancelEdit() {
		this.isEdit = false;
		notifyDataSetChanged();
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setClickImgListener(IClickImgListener clickImgListener) {
		this.clickImgListener = clickImgListener;
	}

	public interface IClickImgListener {
		void click(int position, ImageList imageListEntity);
	}

}
