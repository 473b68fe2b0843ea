/*
 * News list adapter built on PowerAdapter. The base class is given an image callback and a view
 * binder at construction, and the binder adjusts individual child views for each NewsModel. Images
 * appear only when a path is present, and the play icon only for one news type. Whether a summary
 * exists decides if the main text wraps.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class NewsModleAdapter extends PowerAdapter<NewsModel> {
	private Context context;

	public NewsModleAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		this.context = context;
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			// An empty or null path hides the image, so a reused row does not keep a stale
			// picture. A non-empty path makes the image visible again before it loads.
			if (TextUtils.isEmpty(imagePath)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				ImageLoaderUtil.display(imageView, imagePath);
			}
		}
	};
	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			switch (itemView.getId()) {
			case R.id.videoPlay:
				NewsModel Video = NewsModleAdapter.this.getItem(position);
				
				ImageView videoPlay = (ImageView)itemView;
				// Only items whose news type equals 100002 show the play icon; every other value
				// hides it.
				if(Video.getNewsType() == 100002){
					videoPlay.setVisibility(View.VISIBLE);
				}else{
					videoPlay.setVisibility(View.GONE);
				}
				break;

			case R.id.tvNewssummary:
				NewsModel item = NewsModleAdapter.this.getItem(position);

				TextView description = (TextView) itemView;
				TextView content = (TextView) parentView
						.findViewById(R.id.tvNewsTxt);

				// When a summary is present, the main text is kept to one line beneath it. Without
				// a summary, the main text may wrap across several lines.
				if (!TextUtils.isEmpty(item.getDescription())) {
					description.setVisibility(View.VISIBLE);
					description.setText(item.getDescription());
					content.setSingleLine(true);
				} else {
					description.setVisibility(View.GONE);
					content.setSingleLine(false);
				}
				break;

			default:
				break;
			}
		}
	};
}
