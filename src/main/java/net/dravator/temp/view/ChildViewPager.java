package net.dravator.temp.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌套在列表头部的ViewPager：滑动时不让父控件拦截事件，单击时回调
 */
public class ChildViewPager extends ViewPager {

	// 按下时的坐标
	private PointF downPoint = new PointF();

	private int touchSlop;

	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			if (getChildCount() > 1) {
				// 有内容可以滑动时，通知父控件不要拦截
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// 移动距离很小时当作单击
			if (Math.abs(event.getX() - downPoint.x) < touchSlop
					&& Math.abs(event.getY() - downPoint.y) < touchSlop) {
				onSingleTouch();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	/**
	 * 单击事件
	 */
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
