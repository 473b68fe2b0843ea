/*
 * Binds VideoModel rows through the library's PowerAdapter and routes every network image it asks
 * for to ImageLoaderUtil.display.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class VideoAdapter extends PowerAdapter<VideoModel> {


	public VideoAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		// Field initializers run after super(...) returns, so the callback field is already set
		// when it is registered here.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
	}

	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack=new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
		
		@Override
		public void loadImgCallBack(String imagePath, ImageView img, int position) {
			ImageLoaderUtil.display(img, imagePath);
		}
	};
}
