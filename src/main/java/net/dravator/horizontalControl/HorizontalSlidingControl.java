package net.dravator.horizontalControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.d0009.R;

/**
 * 可横向滑动的导航栏，点击导航项时回调onSelectorNavigationListener
 */
public class HorizontalSlidingControl extends HorizontalScrollView {

	private LinearLayout navigationLayout;

	private NavigationAdapter navigationAdapter;

	private onSelectorNavigationListener selectorNavigationListener;

	// 当前选中的位置
	private int currentPosition = -1;

	public HorizontalSlidingControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		navigationLayout = new LinearLayout(context);
		navigationLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(navigationLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setNavigationAdapter(NavigationAdapter navigationAdapter) {
		this.navigationAdapter = navigationAdapter;
		initNavigation();
	}

	public void setOnSelectorNavigationListener(onSelectorNavigationListener selectorNavigationListener) {
		this.selectorNavigationListener = selectorNavigationListener;
	}

	/**
	 * 根据适配器生成导航项
	 */
	private void initNavigation() {
		navigationLayout.removeAllViews();
		currentPosition = -1;
		if (navigationAdapter == null) {
			return;
		}
		int count = navigationAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View item = navigationAdapter.getView(i, null, navigationLayout);
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					skipTo(position);
					if (selectorNavigationListener != null) {
						selectorNavigationListener.selector(navigationAdapter.getItem(position), position);
					}
				}
			});
			navigationLayout.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (count > 0) {
			skipTo(0);
		}
	}

	/**
	 * 选中第position个导航项并滚动到可见位置
	 */
	public void skipTo(int position) {
		if (position < 0 || position >= navigationLayout.getChildCount()) {
			return;
		}
		if (currentPosition >= 0 && currentPosition < navigationLayout.getChildCount()) {
			setItemSelected(navigationLayout.getChildAt(currentPosition), false);
		}
		currentPosition = position;
		final View item = navigationLayout.getChildAt(position);
		setItemSelected(item, true);
		post(new Runnable() {

			@Override
			public void run() {
				// 选中项滚动到中间
				int scrollX = item.getLeft() - (getWidth() - item.getWidth()) / 2;
				smoothScrollTo(scrollX, 0);
			}
		});
	}

	private void setItemSelected(View item, boolean selected) {
		item.setSelected(selected);
		if (item instanceof TextView) {
			int color = selected ? R.color.horizon_select : R.color.horizon_text;
			((TextView) item).setTextColor(getResources().getColor(color));
		}
	}

	/**
	 * 导航项选择的监听
	 */
	public interface onSelectorNavigationListener {
		void selector(Object navigation, int position);
	}
}
