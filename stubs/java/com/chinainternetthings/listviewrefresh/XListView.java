// Stand-in for the ZGWS library's XListView (com.chinainternetthings.listviewrefresh), written for
// this app: a ListView with a pull-to-refresh header (which also holds the extra head views added
// by addXHeadView) and a load-more footer, reporting to an IXListViewListener. Built in code.
package com.chinainternetthings.listviewrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Told when the user (or startPullRefresh) asks for a refresh, or for the next page. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listViewListener;
	private OnScrollListener outerScrollListener;

	// the one list header: refresh area over the extra head views
	private LinearLayout headerView;
	private FrameLayout refreshArea;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	private LinearLayout xHeadContainer;
	private int refreshHeight;
	private int headerState = STATE_NORMAL;
	private String lastRefreshTime;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;

	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;
	private boolean loadMoreEnable = false;
	private boolean loadingMore = false;

	private float lastY = -1;
	private float pullUp = 0;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		refreshHeight = (int) (60 * density);
		super.setOnScrollListener(this);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		refreshArea = new FrameLayout(context);
		LinearLayout refreshContent = new LinearLayout(context);
		refreshContent.setOrientation(LinearLayout.HORIZONTAL);
		refreshContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context);
		headerProgress.setVisibility(View.GONE);
		int p = (int) (30 * density);
		refreshContent.addView(headerProgress, new LinearLayout.LayoutParams(p, p));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerHint.setTextColor(Color.DKGRAY);
		texts.addView(headerHint);
		headerTime = new TextView(context);
		headerTime.setTextSize(12);
		headerTime.setTextColor(Color.GRAY);
		headerTime.setVisibility(View.GONE);
		texts.addView(headerTime);
		refreshContent.addView(texts, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		refreshArea.addView(refreshContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				refreshHeight, Gravity.BOTTOM));
		headerView.addView(refreshArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		xHeadContainer = new LinearLayout(context);
		xHeadContainer.setOrientation(LinearLayout.VERTICAL);
		xHeadContainer.setVisibility(View.GONE);
		headerView.addView(xHeadContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		footerContent.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context);
		footerProgress.setVisibility(View.GONE);
		int fp = (int) (20 * density);
		footerContent.addView(footerProgress, new LinearLayout.LayoutParams(fp, fp));
		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		footerHint.setTextColor(Color.DKGRAY);
		footerContent.addView(footerHint);
		footerContent.setClickable(true);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerContent.setVisibility(View.GONE);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listViewListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerScrollListener = l;
	}

	/** Shows the refresh header in its refreshing state and asks the listener for fresh data. */
	public void startPullRefresh() {
		if (refreshing) return;
		refreshing = true;
		if (pullRefreshEnable) {
			setHeaderState(STATE_REFRESHING);
			setVisibleHeight(refreshHeight);
			setSelection(0);
		}
		if (listViewListener != null) listViewListener.onRefresh();
	}

	/** Ends a refresh: the header folds away and remembers the time. */
	public void stopRefresh() {
		if (refreshing) {
			lastRefreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
		}
		refreshing = false;
		setHeaderState(STATE_NORMAL);
		setVisibleHeight(0);
	}

	/** Ends a page load: the footer offers the next page again. */
	public void stopLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("查看更多");
	}

	/** There is a next page: the footer shows. */
	public void showLoadMore() {
		loadMoreEnable = true;
		footerContent.setVisibility(View.VISIBLE);
	}

	/** No next page: the footer hides. */
	public void hideLoadMore() {
		loadMoreEnable = false;
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerContent.setVisibility(View.GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable && !refreshing) setVisibleHeight(0);
	}

	/** Shows the head views added with addXHeadView. */
	public void showHeadView() {
		xHeadContainer.setVisibility(View.VISIBLE);
	}

	/** Adds a view under the refresh header, inside the same list header; shown now if show. */
	public void addXHeadView(View view, boolean show) {
		xHeadContainer.addView(view);
		xHeadContainer.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void startLoadMore() {
		if (!loadMoreEnable || loadingMore || refreshing) return;
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText("正在加载...");
		if (listViewListener != null) listViewListener.onLoadMore();
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = refreshArea.getLayoutParams();
		lp.height = Math.max(0, height);
		refreshArea.setLayoutParams(lp);
	}

	private int getVisibleHeight() {
		return refreshArea.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		headerState = state;
		switch (state) {
		case STATE_READY:
			headerHint.setText("松开刷新数据");
			headerProgress.setVisibility(View.GONE);
			break;
		case STATE_REFRESHING:
			headerHint.setText("正在加载...");
			headerProgress.setVisibility(View.VISIBLE);
			break;
		default:
			headerHint.setText("下拉刷新");
			headerProgress.setVisibility(View.GONE);
			break;
		}
		if (lastRefreshTime != null) {
			headerTime.setText("上次更新: " + lastRefreshTime);
			headerTime.setVisibility(View.VISIBLE);
		}
	}

	private boolean atBottom() {
		return getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE: {
			if (lastY == -1) lastY = ev.getRawY();
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || dy > 0)) {
				// dragging the header down
				setVisibleHeight(getVisibleHeight() + (int) (dy / PULL_RATIO));
				setHeaderState(getVisibleHeight() > refreshHeight ? STATE_READY : STATE_NORMAL);
				setSelection(0);
				return true;
			}
			if (loadMoreEnable && !loadingMore && atBottom() && dy < 0) {
				pullUp -= dy;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && getVisibleHeight() > 0) {
				if (headerState == STATE_READY && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					setHeaderState(STATE_REFRESHING);
					setVisibleHeight(refreshHeight);
					if (listViewListener != null) listViewListener.onRefresh();
				} else {
					setHeaderState(STATE_NORMAL);
					setVisibleHeight(0);
				}
			}
			if (pullUp > refreshHeight) startLoadMore();
			pullUp = 0;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
