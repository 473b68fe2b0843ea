/*
 * Shows a tabbed news group: a HorizontalSlidingControl tab strip above a ViewPager with one
 * WorldNewsFragment per tab. initDate requests the tab list and, on a non-empty result, stores it
 * in navigationAdapter. Only then does it attach the pager adapter, whose count and pages both
 * read that list. Selecting a tab moves the pager, and swiping the pager moves the tab strip, so
 * the two stay in step.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.horizontalControl.NavigationAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.WangShiAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.fragment.WorldNewsFragment;

public class WangShiGroupActivity extends BaseActivity implements
		View.OnClickListener, HorizontalSlidingControl.onSelectorNavigationListener {

	private String title;
	ProgressBar proloading = null;
	HorizontalSlidingControl horizontalSlidingControl = null;
	NavigationAdapter navigationAdapter = null;
	ViewPager viewpager = null;
	private WangShiAction wangshiAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_group_activity);
		title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		initWidget();
		// initWidget must run first, because the task listener uses proloading, the tab control
		// and the pager it looks up.
		initDate();
	}

	private void initDate() {
		navigationAdapter = new NavigationAdapter(WangShiGroupActivity.this);
		wangshiAction = new WangShiAction(WangShiGroupActivity.this);
		wangshiAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);

			}

			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = wangshiAction.getData();
				if (object != null) {
					List allItem = (ArrayList) object;
					// The navs are set before the pager adapter is created, since getCount and
					// getItem read navigationAdapter's list.
					if (allItem != null && allItem.size() != 0) {
						navigationAdapter.setNavs(allItem);
						horizontalSlidingControl
								.setNavigationAdapter(navigationAdapter);
						viewpager
								.setAdapter(new FragmentAdapter(
										getSupportFragmentManager()));
						// The first tab's page is selected explicitly once the pager has data.
						viewpager.setCurrentItem(0);
					}
				}
			}
		});

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "news/GetNewsZgwsModilar");
		// The request asks for the news/GetNewsZgwsModilar action with a fixed siteId of "119".
		requestParams.put("siteId", "119");
		wangshiAction.setRequestParams(requestParams);
		wangshiAction.execute(true);
	}

	public void initWidget() {
		proloading = (ProgressBar) findViewById(R.id.proloading);
		horizontalSlidingControl = (HorizontalSlidingControl) findViewById(R.id.fragment_navigation);
		horizontalSlidingControl
				.setOnSelectorNavigationListener(WangShiGroupActivity.this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageClickListener());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void selector(Object navigation, int position) {
		// A null navigation leaves the pager where it is.
		if (navigation != null) {
			viewpager.setCurrentItem(position);
		}
	}

	/**
	 * Builds one page per navigation entry. FragmentPagerAdapter keeps created fragments in the
	 * FragmentManager, so getItem is called only for a position whose fragment does not exist yet.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Object object = navigationAdapter.getNavs().get(position);
			Fragment fragment;
			// Entries that are not NewsModel get an empty Fragment, so the page count still
			// matches the tab count.
			if (object instanceof NewsModel) {
				NewsModel news = (NewsModel) object;
				fragment = new WorldNewsFragment(news.getId() + "");
			} else {
				fragment = new Fragment();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The count follows navigationAdapter's list, so that list must be set before this
			// adapter is attached.
			return navigationAdapter.getNavs().size();
		}
	}

	/**
	 * Moves the tab strip to match the page after a swipe. Together with selector, this keeps tabs
	 * and pages in step.
	 */
	public class ViewPageClickListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			horizontalSlidingControl.skipTo(position);
		}

	}

}
