// Stand-in for AndBase's multi-column list (com.ab.view.pullview), written for this app: a
// waterfall that lays the adapter's item views into columns (each into the shortest one) inside
// a ScrollView, reports scroll states like a list (0 idle, 1 touch scroll, 2 fling), and offers
// pull-to-refresh and a load-more footer through an AbOnListViewListener.
package com.ab.view.pullview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;

import java.util.ArrayList;
import java.util.List;

public class AbMultiColumnBaseAbsListView extends ScrollView {

	/** Scroll states and positions of the waterfall, as AbsListView.OnScrollListener reports them. */
	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int scrollState);

		void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount);
	}

	private final LinearLayout root;
	private final TextView headerView;
	private final LinearLayout columnsRow;
	private final TextView footerView;
	private final List<LinearLayout> columns = new ArrayList<LinearLayout>();
	private final List<View> itemViews = new ArrayList<View>();
	private int columnCount = 2;
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			layoutItems();
		}

		@Override
		public void onInvalidated() {
			layoutItems();
		}
	};

	private OnScrollListener onScrollListener;
	private AbOnListViewListener listViewListener;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private final int pullDistance;
	private float downY;
	private boolean refreshing, loadMoreEnable, loadingMore;

	public AbMultiColumnBaseAbsListView(Context context) {
		this(context, null);
	}

	public AbMultiColumnBaseAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		float density = context.getResources().getDisplayMetrics().density;
		pullDistance = (int) (60 * density);
		int pad = (int) (12 * density);

		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(pad, pad, pad, pad);
		headerView.setTextColor(Color.DKGRAY);
		headerView.setVisibility(View.GONE);
		root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		columnsRow = new LinearLayout(context);
		columnsRow.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(columnsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(pad, pad, pad, pad);
		footerView.setTextColor(Color.DKGRAY);
		footerView.setText("查看更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		root.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		makeColumns();
	}

	/** Columns of the waterfall (2 unless a subclass says otherwise). */
	public void setColumnCount(int count) {
		columnCount = Math.max(1, count);
		makeColumns();
		layoutItems();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		layoutItems();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	public void setXListViewListener(AbOnListViewListener listener) {
		this.listViewListener = listener;
	}

	/** Shows the refreshing header and asks the listener for fresh data. */
	public void startPullRefresh() {
		if (refreshing) return;
		refreshing = true;
		headerView.setText("正在刷新...");
		headerView.setVisibility(View.VISIBLE);
		scrollTo(0, 0);
		if (listViewListener != null) listViewListener.onRefresh();
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerView.setText("查看更多");
	}

	public void showLoadMore() {
		loadMoreEnable = true;
		footerView.setVisibility(View.VISIBLE);
	}

	public void hideLoadMore() {
		loadMoreEnable = false;
		loadingMore = false;
		footerView.setVisibility(View.GONE);
	}

	private void startLoadMore() {
		if (!loadMoreEnable || loadingMore || refreshing) return;
		loadingMore = true;
		footerView.setText("正在加载...");
		if (listViewListener != null) listViewListener.onLoadMore();
	}

	private void makeColumns() {
		columnsRow.removeAllViews();
		columns.clear();
		for (int i = 0; i < columnCount; i++) {
			LinearLayout col = new LinearLayout(getContext());
			col.setOrientation(LinearLayout.VERTICAL);
			columnsRow.addView(col, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			columns.add(col);
		}
	}

	// every item goes under the column that is shortest so far
	private void layoutItems() {
		for (LinearLayout col : columns) col.removeAllViews();
		itemViews.clear();
		if (adapter == null) return;
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int colWidth = Math.max(1, (width - getPaddingLeft() - getPaddingRight()) / columnCount);
		int[] heights = new int[columnCount];
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			int c = 0;
			for (int k = 1; k < columnCount; k++) {
				if (heights[k] < heights[c]) c = k;
			}
			LinearLayout col = columns.get(c);
			View item = adapter.getView(i, null, col);
			if (item == null) continue;
			ViewGroup.LayoutParams lp = item.getLayoutParams();
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					lp != null && lp.height >= 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
			col.addView(item, llp);
			item.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heights[c] += Math.max(1, item.getMeasuredHeight());
			itemViews.add(item);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw && adapter != null) {
			post(new Runnable() {
				public void run() {
					layoutItems();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE: {
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > 0) setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			if (!refreshing && getScrollY() == 0 && dy > 0) {
				headerView.setText(dy > pullDistance ? "松开刷新" : "下拉刷新");
				headerView.setVisibility(View.VISIBLE);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			float dy = ev.getY() - downY;
			if (!refreshing && headerView.getVisibility() == View.VISIBLE) {
				if (dy > pullDistance && ev.getAction() == MotionEvent.ACTION_UP) {
					startPullRefresh();
				} else {
					headerView.setVisibility(View.GONE);
				}
			}
			if (dy < -pullDistance && atBottom()) startLoadMore();
			if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			}
			break;
		}
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
		setScrollState(OnScrollListener.SCROLL_STATE_FLING);
		post(idleCheck);
	}

	// a fling is over once the position stops changing
	private final Runnable idleCheck = new Runnable() {
		private int lastY = -1;

		public void run() {
			if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
				lastY = -1;
				return;
			}
			if (getScrollY() == lastY) {
				lastY = -1;
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			} else {
				lastY = getScrollY();
				postDelayed(this, 50);
			}
		}
	};

	private boolean atBottom() {
		return getChildCount() > 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight();
	}

	private void setScrollState(int state) {
		if (state == scrollState) return;
		scrollState = state;
		if (onScrollListener != null) onScrollListener.onScrollStateChanged(this, state);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) return;
		int first = -1, visible = 0;
		int top = t, bottom = t + getHeight();
		for (int i = 0; i < itemViews.size(); i++) {
			View item = itemViews.get(i);
			View col = (View) item.getParent();
			if (col == null) continue;
			int itemTop = root.getTop() + columnsRow.getTop() + col.getTop() + item.getTop();
			int itemBottom = itemTop + item.getHeight();
			if (itemBottom > top && itemTop < bottom) {
				if (first == -1 || i < first) first = i;
				visible++;
			}
		}
		onScrollListener.onScroll(this, Math.max(first, 0), visible, itemViews.size());
	}
}
