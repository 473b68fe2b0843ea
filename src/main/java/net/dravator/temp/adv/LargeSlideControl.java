/*
 * Shows a swipeable banner carousel of ShowLinkedModel items with a title line and a row of
 * indicator dots, using two AsyncTasks to load the items and to auto-advance. DibbleAdvListTask
 * asks the registered CallBackRequestWebDataListener for the items off the UI thread. Back on the
 * UI thread it fills the ViewPagerAdapter, shows the banner, sizes the dot grid and, when there
 * are two or more items, starts ExecuteDataAsync. That task counts seconds and every four seconds
 * calls autoMove, which shares topcurrentindex with the page and touch listeners, and a manual
 * page change resets the count. Both callback listeners must be set before execute or a tap.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ShowLinkedModel;

public class LargeSlideControl extends LinearLayout {
	Context context;
	private RelativeLayout rlAdvertLayout;
	/**
	 * 广告集合
	 */
	private List alAdvertinfos;
	private ViewPagerAdapter indexSlideImgAdapter;
	// 广告轮播的文字
	private TextView advTextView;
	// 滑动轮播图底部RelativeLayout
	private RelativeLayout rlViewFlipperBottom;
	private LinearLayout rlViewFlipperBottomPoint;
	private GridView gridViewFlipperPoint;
	/**
	 * Created up front so executeStartPlay and executeStopPlay can always read its flags; it is
	 * replaced when a stopped instance has to be restarted.
	 */
	ExecuteDataAsync executeDataAsync = new ExecuteDataAsync();
	private boolean stopPlay = false;
	private ViewFlipperPointAdapter viewFlipperPointAdapter;
	private DibbleAdvListTask advListTask;
	/**
	 * Index of the page on screen, shared by autoMove, onPageSelected and the tap handler, which
	 * reports it to the click listener.
	 */
	private int topcurrentindex = 0;
	private ViewPager viewPager = null;

	public DibbleAdvListTask getAdvListTask() {
		return advListTask;
	}

	private CallBackRequestWebDataListener callBackRequestWebDataListener = null;

	public CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
		return callBackRequestWebDataListener;
	}

	public void setCallBackRequestWebDataListener(
			CallBackRequestWebDataListener callBackRequestWebDataListener) {
		this.callBackRequestWebDataListener = callBackRequestWebDataListener;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * 异步回调接口
	 */
	public interface CallBackRequestWebDataListener {

		public abstract List<ShowLinkedModel> doInBackground();

		public abstract void onPostExecute();
	}

	/**
	 * An AsyncTask instance runs only once, so call this before each repeated execute to get a
	 * fresh loading task.
	 */
	public void setAdvListTask() {
		advListTask = new DibbleAdvListTask();
	}

	public LargeSlideControl(Context _context) {
		super(_context);
		context = _context;
		init();

	}

	public LargeSlideControl(Context _context, AttributeSet attributeSet) {
		super(_context, attributeSet);
		context = _context;
		init();
	}

	/**
	 * The layout is added to this view first so the findViewById lookups below search the inflated
	 * children.
	 */
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewpager_layout, null);
		this.addView(view);
		rlAdvertLayout = (RelativeLayout) findViewById(R.id.rlAdvertLayout);
		indexSlideImgAdapter = new ViewPagerAdapter(context);
		viewFlipperPointAdapter = new ViewFlipperPointAdapter(context);
		viewPager = (ViewPager) findViewById(R.id.indexViewPager);
		advListTask = new DibbleAdvListTask();
		// 广告轮播的文字
		advTextView = (TextView) findViewById(R.id.txtAdvertTitle);
		// 活动图片点集合
		rlViewFlipperBottom = (RelativeLayout) findViewById(R.id.rlViewFlipperBottomPoint);
		gridViewFlipperPoint = (GridView) findViewById(R.id.gridFlipperPoint);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		// 初始化广告轮播列表
		viewPager.setAdapter(indexSlideImgAdapter);
		gridViewFlipperPoint.setAdapter(viewFlipperPointAdapter);

	}

	/**
	 * Runs the current loading task on AsyncTask's default executor. A second call without
	 * setAdvListTask throws IllegalStateException.
	 */
	public void execute() {
		advListTask.execute();
		Log.v("ROLAND", "任务我执行了");
	}

	/**
	 * Replaces the carousel data in the page adapter only; the dot grid and title are not updated
	 * here.
	 */
	public void setAlAdvertinfos(List<Object> list) {

		indexSlideImgAdapter.setData(list);

	}

	public List<Object> getAlAdvertinfos() {
		return indexSlideImgAdapter.getAlObjects();
	}

	public ViewPagerAdapter getIndexSlideImgAdapter() {
		return indexSlideImgAdapter;
	}

	public void setIndexSlideImgAdapter(
			ViewPagerAdapter indexSlideImgAdapter) {
		this.indexSlideImgAdapter = indexSlideImgAdapter;
	}

	public GridView getGridViewFlipperPoint() {
		return gridViewFlipperPoint;
	}

	public void setGridViewFlipperPoint(GridView gridViewFlipperPoint) {
		this.gridViewFlipperPoint = gridViewFlipperPoint;
	}
	
	
	public ViewFlipperPointAdapter getViewFlipperPointAdapter() {
		return viewFlipperPointAdapter;
	}

	public void setViewFlipperPointAdapter(
			ViewFlipperPointAdapter viewFlipperPointAdapter) {
		this.viewFlipperPointAdapter = viewFlipperPointAdapter;
	}

	public LinearLayout getRlViewFlipperBottomPoint() {
		return rlViewFlipperBottomPoint;
	}

	public void setRlViewFlipperBottomPoint(
			LinearLayout rlViewFlipperBottomPoint) {
		this.rlViewFlipperBottomPoint = rlViewFlipperBottomPoint;
	}

	private Float downX, upX;
	private Float lastDistance;
	/**
	 * 根据按下和抬起时的位移判断是否为点击
	 */
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				upX = event.getX();
				// For example, down at 100 and up at 106 is a distance of 6 pixels, under the
				// limit of 10, so it counts as a tap, while a swipe from 100 to 180 does not.
				// Returning false below leaves the event to the ViewPager, so swipes still change
				// pages.
				lastDistance = Math.abs(upX - downX);
				if (lastDistance < 10F) {
					if (indexSlideImgAdapter.getAlObjects() != null
							&& indexSlideImgAdapter.getAlObjects().size() > 0) {
						// Needs setViewPagerOnclickListener to have been called, and fires only
						// while the adapter holds items.
						viewPagerOnclickListener.callback(topcurrentindex);
					}
				}
			}
			return false;
		}
	};
	private int seconds = 0;

	/**
	 * ViewPager滑动自动监听事件。
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int position) {
			if (getAlAdvertinfos() != null && getAlAdvertinfos().size() > 0) {
				topcurrentindex = position;
				ShowLinkedModel showModel = (ShowLinkedModel) getAlAdvertinfos().get(position);
				if (showModel != null) {
					// 广告轮播的文字
					advTextView.setText(showModel.getTitle());
					// 底部原点的轮播
					refreshViewFlipperPointAdapter(position);
					// Resetting the shared counter gives a page the user swiped to a full four
					// seconds before autoMove advances it.
					seconds = 0;
				}
			}

		}
	}

	public class ExecuteDataAsync extends AsyncTask<String, Integer, String> {
		private boolean executedata = true;
		private boolean isrunning = false;

		public boolean isIsrunning() {
			return isrunning;
		}

		public void setIsrunning(boolean isrunning) {
			this.isrunning = isrunning;
		}

		public boolean isExecutedata() {
			return executedata;
		}

		public void setExecutedata(boolean executedata) {
			this.executedata = executedata;
		}

		@Override
		protected void onPreExecute() {
			setExecutedata(true);
			setIsrunning(true);
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			setExecutedata(false);
			setIsrunning(false);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			setIsrunning(false);
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			// Loops until onCancelled clears executedata. Each pass sleeps in one-second steps
			// until seconds reaches 4, then publishes once so autoMove runs on the UI thread. The
			// flag is checked only between passes, so one more advance can follow a stop.
			while (isExecutedata()) {
				try {
					seconds = 0;
					while (seconds < 4) {
						Thread.sleep(1000);
						seconds++;

					}
					publishProgress(0);
				} catch (InterruptedException e) {
					e.printStackTrace();

				}
			}
			return "";

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			autoMove();
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Advances one page and wraps to the first. With three items, index 2 becomes 3, which equals
	 * the size, so it resets to 0. With an empty list the index grows but no page is set, because
	 * the bounds check fails.
	 */
	public void autoMove() {
		if (getAlAdvertinfos() != null) {
			topcurrentindex++;
			if (topcurrentindex == getAlAdvertinfos().size()) {
				topcurrentindex = 0;
			}
			if (topcurrentindex < getAlAdvertinfos().size()) {
				ShowLinkedModel mainScreenEntity = (ShowLinkedModel) getAlAdvertinfos().get(topcurrentindex);
				if (mainScreenEntity != null) {

					advTextView.setText(mainScreenEntity.getTitle());
					// 底部原点的轮播

					refreshViewFlipperPointAdapter(topcurrentindex);
					viewPager.setCurrentItem(topcurrentindex);
				}
			}
		}
	}

	/**
	 * 刷新底部点
	 */
	public void refreshViewFlipperPointAdapter(int position) {

		viewFlipperPointAdapter.setVisiable(position);
		viewFlipperPointAdapter.notifyDataSetChanged();
	}

	public void executeStartPlay() {
		stopPlay = false;
		// Starts only when no loop is running and items are loaded. A stopped task has executedata
		// false and has already run, so a new one is made, while an instance that has never run is
		// used as it is.
		if (!executeDataAsync.isrunning && getAlAdvertinfos().size() > 0) {// 幻灯片取回后才轮播
			if (!executeDataAsync.isExecutedata()) {
				executeDataAsync = new ExecuteDataAsync();
			}
			// 轮播是不停的循环：放在线程池里，不占住默认的串行执行器
			executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	public void executeStopPlay() {
		stopPlay = true;
		if (executeDataAsync.isrunning) {
			// onCancelled is called directly rather than cancel(), so it only flips the flags the
			// background loop reads; the task keeps running until its current pass ends.
			executeDataAsync.onCancelled();
		}
	}

	/**
	 * 加载滑动图片
	 */
	public class DibbleAdvListTask extends
			AsyncTask<String, String, List<Object>> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before loading and empties the banner, so old pages are not
			// shown while the listener fetches new items.
			alAdvertinfos = new ArrayList<Object>();
			indexSlideImgAdapter.clear();
			super.onPreExecute();
		}

		@Override
		protected List<Object> doInBackground(String... params) {
			// Runs off the UI thread. The listener must be set before execute and must not touch
			// views here.
			alAdvertinfos = callBackRequestWebDataListener.doInBackground();
			Log.v("ROLAND", "后台广告数据开始执行");
			// 返回广告图片集合
			return alAdvertinfos;
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			if (alAdvertinfos != null && alAdvertinfos.size() > 0) {// 广告
				viewPager.removeAllViews();
				// 显示广告布局
				rlAdvertLayout.setVisibility(View.VISIBLE);
				// 设置集合 更新页面的广告信息
				indexSlideImgAdapter.setData(alAdvertinfos);
				// 如果有数据
				viewPager.setBackgroundDrawable(null);
				// 更新界面数据
				indexSlideImgAdapter.notifyDataSetChanged();
				if (alAdvertinfos.get(0) instanceof ShowLinkedModel) {
					ShowLinkedModel info = (ShowLinkedModel) alAdvertinfos
							.get(0);
					// 设置广告标题
					advTextView.setText(info.getTitle());
				}

				// With fewer than two items the dots stay hidden and autoplay never starts, so a
				// single banner stays still. With two or more, the grid gets one dot column of
				// width 10 per item and paging restarts at the first page.
				if (alAdvertinfos.size() == 0 || alAdvertinfos.size() < 2) {
					gridViewFlipperPoint.setVisibility(View.GONE);
				} else if (alAdvertinfos.size() >= 2) {// 有数据的情况下
					gridViewFlipperPoint.setVisibility(View.VISIBLE);
					viewFlipperPointAdapter.setCountSize(alAdvertinfos.size());
					gridViewFlipperPoint.setNumColumns(alAdvertinfos.size());
					gridViewFlipperPoint.setColumnWidth(10);
					gridViewFlipperPoint.setAdapter(viewFlipperPointAdapter);
					topcurrentindex = 0;
					if (!stopPlay) {// 界面已离开时数据才到, 不再开始轮播
						executeStartPlay();
					}
				}
			}
			if (alAdvertinfos != null)
				alAdvertinfos.clear();
			// Called on every completion, including when no items came back, so the caller is told
			// either way.
			callBackRequestWebDataListener.onPostExecute();
			Log.v("ROLAND", "任务后的操作");
			viewPager.setCurrentItem(0);
			super.onPostExecute(result);
		}
		
	}

	public interface CallBackViewPagerOnclickListener {
		public abstract void callback(int position);
	}

	private CallBackViewPagerOnclickListener viewPagerOnclickListener = null;

	public CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
		return viewPagerOnclickListener;
	}

	public void setViewPagerOnclickListener(
			CallBackViewPagerOnclickListener viewPagerOnclickListener) {
		this.viewPagerOnclickListener = viewPagerOnclickListener;
	}

}
