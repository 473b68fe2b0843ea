package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

/**
 * 两列的瀑布流图片列表，支持下拉刷新和加载更多
 */
public class MultiImageColumnListView extends AbMultiColumnBaseAbsListView {

	// 列数
	private static final int COLUMN_COUNT = 2;

	public MultiImageColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(COLUMN_COUNT);
	}
}
