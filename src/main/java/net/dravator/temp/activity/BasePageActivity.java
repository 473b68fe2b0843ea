/*
 * Builds a tabbed pager screen. onCreate inflates news_page_layout, then wires the tab indicator
 * and the UITabViewPager so that a tab tap moves the pager and a page change highlights the
 * matching tab. Subclasses fill both through addData after super.onCreate, passing fragments for
 * the pager and items for the tab strip, and currentPage reports the selected page.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.view.UITabViewPager;
import net.dravator.temp.view.tab.TabIndicator;
import net.dravator.temp.view.tab.TabPageIndicatorView;

public class BasePageActivity extends BaseActivity{
	protected UITabViewPager viewPager;
	private TvItemTabAdapter tabAdapter;
	private TabPageIndicatorView tabTVNavigation;
	protected PagerFragmentAdapter pagerFragmentAdapter;
	/**
	 * Found in onCreate but never shown or hidden in this class, so subclasses control its
	 * visibility.
	 */
	protected ProgressBar proloading = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_page_layout);
		viewPager = (UITabViewPager) findViewById(R.id.viewPager);
		proloading = (ProgressBar) findViewById(R.id.proloading);
		tabTVNavigation = (TabPageIndicatorView) findViewById(R.id.tabTVNavigation);
		tabAdapter = new TvItemTabAdapter(this);
		init();
	}
	
	private void init(){
		tabTVNavigation.setOnTabSeselectedListener(new TabIndicator.OnTabSeselectedListener() {
			
			@Override
			public void onTabReselected(int position, TextView tvTabItemText) {
				viewPager.setCurrentItem(position);
			}
		});
		// Uses the support fragment manager because the pages are support-library fragments held
		// by this FragmentActivity.
		pagerFragmentAdapter = new PagerFragmentAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerFragmentAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabTVNavigation.setCurrentTab(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	/**
	 * 添加数据
	 * @param list
	 * @param tabTVNavigations
	 */
	public void addData(ArrayList<Fragment> list,ArrayList<Object> tabTVNavigations){
		// A null or empty tab list leaves the tab strip untouched. A non-null fragment list, even
		// an empty one, is handed to the adapter and triggers a pager refresh.
		if(tabTVNavigations!=null&& tabTVNavigations.size()>0){
			tabAdapter.addTab(tabTVNavigations);
			tabTVNavigation.setBaseAdapter(tabAdapter);
		}
		if(list!=null){
			pagerFragmentAdapter.setFragments(list);
			pagerFragmentAdapter.notifyDataSetChanged();
		}
	}
	
	public int currentPage(){
		return viewPager.getCurrentItem();
	}
}
