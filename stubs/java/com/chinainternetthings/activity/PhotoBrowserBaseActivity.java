// Stand-in for the ZGWS library's PhotoBrowserBaseActivity (com.chinainternetthings.activity),
// written for this app: a full-screen picture pager (built in code) with a head area, a bottom
// area (page info plus the subclass's footer) and hooks the subclasses implement to load,
// recycle and follow the pages. Items are image URLs: a String, or an object whose getImgUrl()
// (or imgUrl field) gives one.
package com.chinainternetthings.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PhotoBrowserBaseActivity extends Activity {

	public ViewPager pictureBrowseViewPager;
	/** The page info ("2/9") over the bottom bar. */
	public LinearLayout llbottominfo;
	/** The bottom bar: the page info, then the views given to addViewfootview. */
	public LinearLayout llBottomLayout;

	private FrameLayout rootLayout;
	private FrameLayout headLayout;
	private TextView tvPageInfo;
	private List<?> items = Collections.emptyList();
	private final List<Page> pages = new ArrayList<Page>();
	private boolean hasAnimTitle = false;
	private boolean barsShown = true;

	/** Load the picture of url into imageView; call showImage(url) when it is there. */
	protected abstract void loadImageBitmap(String url, ImageView imageView);

	/** The page of url has left the pager: its bitmap may go. */
	protected abstract void recycleBitmap(String url);

	protected abstract void onPageScrollStateChanged(int state);

	protected abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	protected abstract void onPageSelected(int position);

	/** Called once the screen is built: add head/foot views, set the pictures. */
	protected abstract void oninIt();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		buildViews();
		setContentView(rootLayout);
		oninIt();
	}

	private void buildViews() {
		rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);

		pictureBrowseViewPager = new ViewPager(this);
		pictureBrowseViewPager.setAdapter(pagerAdapter);
		pictureBrowseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageInfo(position);
				PhotoBrowserBaseActivity.this.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				PhotoBrowserBaseActivity.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				PhotoBrowserBaseActivity.this.onPageScrollStateChanged(state);
			}
		});
		rootLayout.addView(pictureBrowseViewPager, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		headLayout = new FrameLayout(this);
		rootLayout.addView(headLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

		llBottomLayout = new LinearLayout(this);
		llBottomLayout.setOrientation(LinearLayout.VERTICAL);
		llbottominfo = new LinearLayout(this);
		llbottominfo.setOrientation(LinearLayout.HORIZONTAL);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		llbottominfo.setPadding(pad, pad, pad, pad);
		tvPageInfo = new TextView(this);
		tvPageInfo.setTextColor(Color.WHITE);
		llbottominfo.addView(tvPageInfo);
		llBottomLayout.addView(llbottominfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(llBottomLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void addViewheadview(View view) {
		headLayout.addView(view);
	}

	public void addViewfootview(View view) {
		llBottomLayout.addView(view);
	}

	/** A view over the whole screen (e.g. an alert). */
	public void addContentExternalView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		rootLayout.addView(view, lp != null ? lp : new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The pictures to browse, from the first. */
	public void setAdapter(List<?> list) {
		items = list == null ? Collections.emptyList() : list;
		pagerAdapter.notifyDataSetChanged();
		showPageInfo(pictureBrowseViewPager.getCurrentItem());
	}

	/** true: a tap on a picture hides or shows the head and bottom bars. */
	public void setHasAnimTitle(boolean hasAnimTitle) {
		this.hasAnimTitle = hasAnimTitle;
	}

	/** The picture of path has loaded: its page stops showing the progress. */
	public void showImage(String path) {
		for (Page page : pages) {
			if (page.url != null && page.url.equals(path)) {
				page.progress.setVisibility(View.GONE);
				page.image.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showPageInfo(int position) {
		int count = items.size();
		tvPageInfo.setText(count == 0 ? "" : (Math.min(position, count - 1) + 1) + "/" + count);
	}

	private void toggleBars() {
		barsShown = !barsShown;
		for (View bar : new View[] { headLayout, llBottomLayout }) {
			AlphaAnimation anim = barsShown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			anim.setDuration(300);
			bar.startAnimation(anim);
			bar.setVisibility(barsShown ? View.VISIBLE : View.GONE);
		}
	}

	// the image URL of an item: the item itself, getImgUrl() or an imgUrl field
	private static String urlOf(Object item) {
		if (item == null) return null;
		if (item instanceof CharSequence) return item.toString();
		try {
			Method m = item.getClass().getMethod("getImgUrl");
			Object v = m.invoke(item);
			return v == null ? null : v.toString();
		} catch (Exception e) {
			// no getter: look for the field
		}
		for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField("imgUrl");
				f.setAccessible(true);
				Object v = f.get(item);
				return v == null ? null : v.toString();
			} catch (Exception e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static class Page {
		String url;
		FrameLayout layout;
		ImageView image;
		ProgressBar progress;
	}

	private final PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object instanceof Page && ((Page) object).layout == view;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Page page = new Page();
			page.url = urlOf(items.get(position));
			page.layout = new FrameLayout(PhotoBrowserBaseActivity.this);
			page.image = new ImageView(PhotoBrowserBaseActivity.this);
			page.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			page.layout.addView(page.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			page.progress = new ProgressBar(PhotoBrowserBaseActivity.this);
			page.layout.addView(page.progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			page.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasAnimTitle) toggleBars();
				}
			});
			container.addView(page.layout);
			pages.add(page);
			loadImageBitmap(page.url, page.image);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Page page = (Page) object;
			container.removeView(page.layout);
			pages.remove(page);
			page.image.setImageDrawable(null);
			recycleBitmap(page.url);
		}
	};
}
