/*
 * A ViewPager whose interception can be switched off. While isTouch is true it never claims a
 * gesture from its children, so a drag that a child handles is not taken over as a page swipe.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UITabViewPager extends ViewPager {
	
	private boolean isTouch;
	
	private int count;
	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isTouch){
			// When true, the pager never intercepts, so the child keeps the whole gesture.
			return false;
		}else{
			// Otherwise ViewPager's own logic decides when a drag becomes a page swipe.
			return super.onInterceptTouchEvent(ev);
		}
	}

	public void setTouch(boolean isTouch){
		this.isTouch = isTouch;
	}

	public void setCount(int count) {
		this.count = count;
	}
   
}
