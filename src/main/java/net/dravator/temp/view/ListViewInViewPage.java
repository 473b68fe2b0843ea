package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ListViewInViewPage extends ViewPager {

	private boolean isIntercept = false;
	
	public ListViewInViewPage(Context context, AttributeSet attrs){
		super(context, attrs);
	}
}
