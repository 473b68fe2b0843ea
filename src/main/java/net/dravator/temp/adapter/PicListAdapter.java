/*
 * Picture list adapter over NewsModel items, built on PowerAdapter. Every image path goes straight
 * to the image loader. The binder attaches a click handler to each row's button, which opens the
 * item through TemplateTypes.skipToDetail.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ImageLoaderUtil;

public class PicListAdapter extends PowerAdapter<NewsModel> {

	public PicListAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			// Unlike NewsModleAdapter, empty paths are not filtered out here; the path is passed
			// to the loader as is.
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			switch (itemView.getId()) {
			case R.id.ibtnClickActivity:
				NewsModel newsModel = PicListAdapter.this.getItem(position);
				// A fresh handler is set on each bind, so a recycled row opens the item it now
				// shows.
				itemView.setOnClickListener(new ItemClick(newsModel));
				break;
			default:
				break;
			}
		}
	};

	public class ItemClick implements View.OnClickListener {
		NewsModel newsModel;

		public ItemClick(NewsModel newsModel) {
			super();
			this.newsModel = newsModel;
		}

		@Override
		public void onClick(View v) {
			// Uses the clicked view's own context, since this adapter keeps none.
			TemplateTypes.skipToDetail(v.getContext(), newsModel);

		}
	}
}
