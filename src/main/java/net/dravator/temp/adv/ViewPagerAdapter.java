/*
 * Feeds a ViewPager with one full-size ImageView per ShowLinkedModel in alObjects, loading each
 * picture from its image URL through ImageLoaderUtil. Callers fill the list with setData or empty
 * it with clear. instantiateItem and destroyItem add and remove the page views, and each page's
 * view also serves as its key. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged rebuilds every page.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Every element must be a ShowLinkedModel, since instantiateItem casts it. getAlObjects hands
	 * out this same list, so outside changes show up after the next notifyDataSetChanged.
	 */
	private List<Object> alObjects = new ArrayList<Object>();
	Context context;
	LayoutInflater layoutInflater;
	HashMap<String, Drawable> hashMapDrawable = new HashMap<String, Drawable>();

	public List<Object> getAlObjects() {
		return alObjects;
	}
	
	public void clear(){
		alObjects.clear();
		notifyDataSetChanged();
	}

	/**
	 * Unlike clear, this does not call notifyDataSetChanged, so callers must call it after setData
	 * for the pager to redraw.
	 */
	public void setData(List<Object> alData) {
		alObjects.clear();
		if (alData != null) {
			this.alObjects.addAll(alData);
		}
	}

	public ViewPagerAdapter(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		// Inflated with a null root, so the layout's root element must itself be an ImageView for
		// the cast to hold.
		ImageView imageView = (ImageView) layoutInflater.inflate(
				R.layout.xinhua_viewpager_item, null);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewPager) collection).addView(imageView);

		ShowLinkedModel advertisement = (ShowLinkedModel) alObjects.get(position);

		// A null URL leaves the page as the bare inflated view.
		if (advertisement.getImgUrl() != null) {
			ImageLoaderUtil.displayBig(imageView, advertisement.getImgUrl());
		}
		return imageView;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the ImageView itself as the page key.
		return view == object;

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		// 为了使viewpager 调用notifyDataSetChanged();
		return POSITION_NONE;
	}
}
