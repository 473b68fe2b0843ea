/*
 * Pages a list of news items as image pages in a ViewPager, with a tap button over each page that
 * opens the item's detail screen. addList appends items and notifies the pager. clear empties the
 * list without notifying, so callers follow it with addList. Each page is inflated fresh in
 * instantiateItem and keyed by its own view. Because getItemPosition returns POSITION_NONE, every
 * notify rebuilds all pages from the current list.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 广告适配器
 * 
 * @ClassName：BigImageAdapter
 */
public class BigImageAdapter<T> extends PagerAdapter {

	private Context context;

	private LayoutInflater layoutInflater;
	/**
	 * Positions passed to instantiateItem index straight into this list.
	 */
	private LinkedList<NewsModel> alObjects = new LinkedList<NewsModel>();

	public BigImageAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clear() {
		alObjects.clear();
	}

	/**
	 * Appends rather than replaces, so call clear first to swap the contents.
	 */
	public void addList(List<NewsModel> alData) {
		alObjects.addAll(alData);
		notifyDataSetChanged();
	}

	public NewsModel getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	/**
	 * The inflated page view is also the key object returned to the pager, and isViewFromObject
	 * matches it by identity.
	 */
	@Override
	public Object instantiateItem(View collection, int position) {

		View view = layoutInflater.inflate(R.layout.advert_page_item_layout,
				null);
		ImageView imageView = (ImageView) view.findViewById(R.id.ivNewsImg);
		ImageButton ibtnClick = (ImageButton) view
				.findViewById(R.id.ibtnClick);

		((ViewPager) collection).addView(view);
		NewsModel newsEntity = alObjects.get(position);

		// home_big_bg shows until the URL's image is loaded.
		ImageLoaderUtil.display(imageView, newsEntity.getImgUrl(),
				R.drawable.home_big_bg);
		// The listener captures this item, so a tap opens the entry this page was built for.
		ibtnClick.setOnClickListener(new OnItemClickListener(newsEntity));
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

	/**
	 * POSITION_NONE marks every existing page as stale. After notifyDataSetChanged, all pages are
	 * destroyed and instantiated again from the current list.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public class OnItemClickListener implements View.OnClickListener {

		private NewsModel newsAdvertEntity;

		public OnItemClickListener(NewsModel newsAdvertEntity) {
			this.newsAdvertEntity = newsAdvertEntity;
		}

		@Override
		public void onClick(View v) {
			TemplateTypes.skipToDetail(v.getContext(), newsAdvertEntity);
		}
	}

}
