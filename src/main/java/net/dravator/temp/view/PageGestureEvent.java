package net.dravator.temp.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 页面左右滑动的手势检测(向右滑动关闭页面等)
 */
public class PageGestureEvent implements View.OnTouchListener,
		GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector;

	// 最小的滑动距离
	private int minDistance = 0;

	// 最小的滑动速度
	private int minVelocity = 0;

	private GestureOrientationListener gestureOrientationListener;

	public PageGestureEvent(Context context) {
		gestureDetector = new GestureDetector(context, this);
		minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		minDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 要检测手势的view
	 */
	public void setGestureTouchView(View touchView, GestureOrientationListener gestureOrientationListener) {
		this.gestureOrientationListener = gestureOrientationListener;
		if (touchView != null) {
			touchView.setOnTouchListener(this);
			touchView.setLongClickable(true);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// 不拦截事件，view自己的滚动、点击照常处理
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		float x = Math.abs(e1.getX() - e2.getX());
		float y = Math.abs(e1.getY() - e2.getY());
		// 水平方向的滑动
		if (x > y && x > minDistance && Math.abs(velocityX) >= minVelocity) {
			if (gestureOrientationListener != null) {
				// 向左滑动为true，向右滑动为false
				gestureOrientationListener.orientation(e1.getX() > e2.getX());
			}
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 左右滑动的朝向
	 */
	public interface GestureOrientationListener {
		/**
		 * @param isLeft true向左滑动，false向右滑动
		 */
		void orientation(boolean isLeft);
	}
}
