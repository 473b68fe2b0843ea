/*
 * Binds carousel entries through the PowerAdapter base class. The constructor registers two
 * callbacks that the base class drives while filling items from the given layout, view ids and
 * column names. The first is an image callback that loads each image path into its view. The
 * second is a view binder that gives each item's click button a listener, which routes to that
 * entry's template screen.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 轮播图adapter
 * 
 * @ClassName：ConverAdapter
 * 
 */
public class ConverAdapter extends PowerAdapter<ShowLinkedModel> {

	/**
	 * Only the view with id ibtnClickActivity is handled; other views are left as the base class
	 * filled them.
	 */
	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			switch (itemView.getId()) {
			case R.id.ibtnClickActivity:
				ShowLinkedModel showLinkedModel = getItem(position);
				itemView.setOnClickListener(new ItemClick(showLinkedModel));
				break;
			}
		}
	};

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int column) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

	public ConverAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		// Both callbacks are set straight after super, before the adapter is handed any views to
		// fill.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	public class ItemClick implements View.OnClickListener {

		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		/**
		 * Routes using the current entry and the flag value 1, the same value the home list
		 * adapter passes.
		 */
		@Override
		public void onClick(View v) {
			// 路由
			TemplateTypes.skipToTemplate(v.getContext(), showModel, 1);
		}

	}

}
