package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.chinainternetthings.listviewrefresh.XListView;

public class ScrollHeadViewListView extends XListView {
	
	
	private boolean isScroll = false;
	/** 触摸时按下的点 **/
	private float mLastMotionX;
	private float mLastMotionY;

	public ScrollHeadViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	//方法是在dispatchTouchEvent方法之后触发
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		final float x = ev
				.getX();
		final float y = ev
				.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			mLastMotionX = x;
			mLastMotionY = y;
			isScroll = false;
		}
			break;
		case MotionEvent.ACTION_MOVE:
			final float xDiff = Math.abs(x - mLastMotionX);
			final float yDiff = Math.abs(y - mLastMotionY);
			if (xDiff > yDiff) {
				// 向左
				if (x - mLastMotionX < 0) {
					isScroll = false;
				}
				// 向右
				else {
					isScroll = false;
				}
			} else if (yDiff > xDiff) {
				// 向上
				if (y - mLastMotionY < 0) {
					if (click(xDiff, yDiff)) {
						isScroll = false;
					} else {
						isScroll = true;
					}
				}
				// 向下
				else {
					if (click(xDiff, yDiff)) {
						isScroll = false;
					} else {
						isScroll = true;
					}
				}
			} else {
				if (click(xDiff, yDiff)) {
					isScroll = false;
				} else {
					isScroll = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return isScroll;
	}

	public boolean click(float xDiff, float yDiff) {
		// 触点不移动。
		if (xDiff < 8 && yDiff < 8) {
			return true;
		} else {
			return false;
		}
	}
}
