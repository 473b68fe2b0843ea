/*
 * Wraps a TabIndicator between a left and a right arrow image in a RelativeLayout. Styled
 * attributes give the tab colors, the arrow drawables, the row background and whether arrows are
 * used. The indicator is added to this layout only when it asks for layout during its first
 * rebuild. When arrows are enabled, each scroll status it reports decides which arrows show. The
 * public setters pass straight through to the indicator.
 */
package net.dravator.temp.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.d0009.R;

/**
 * The Class TabPageIndicatorView.
 */
public class TabPageIndicatorView extends RelativeLayout {

	/**
	 * ResLeftArrowId
	 */
	public static final int resLeftArrowId = 1;

	/**
	 * resRightArrowId.
	 */
	public static final int resRightArrowId = 2;

	/**
	 * VisiableArrow.
	 */
	private boolean visiableArrow;

	/**
	 * TabPageIndicator
	 */
	private TabIndicator tabPageIndicator;

	/**
	 * LeftImageView
	 */
	private ImageView leftImageView;

	/**
	 * RightImageView
	 */
	private ImageView rightImageView;

   

    /**
     * TabPageIndicatorView
     * @param context Context
     * @param attrs AttributeSet
     */
    public TabPageIndicatorView(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.tabPagerStyleable);
		visiableArrow = array.getBoolean(R.styleable.tabPagerStyleable_visiableArrow, false);
		// Both text colors default to black when the attribute is absent.
		int selectedTabColor = array.getColor(R.styleable.tabPagerStyleable_selectedTabTxtColor, Color.parseColor("#000000")); 
		int defaultTabColor = array.getColor(R.styleable.tabPagerStyleable_defalutTabTxtColor, Color.parseColor("#000000"));
		int leftArrawIconId = array.getResourceId(R.styleable.tabPagerStyleable_leftArrowDrawable, 0);
		int rightArrawIconId = array.getResourceId(R.styleable.tabPagerStyleable_rightArrowDrawable, 0);
		int tabScrollViewBgId = array.getResourceId(R.styleable.tabPagerStyleable_tabScrollViewBg, 0);
		array.recycle();
		// Built with the three-argument constructor, so it gets the layout listener that moves the
		// bar to the first tab.
		tabPageIndicator = new TabIndicator(getContext(), selectedTabColor, defaultTabColor);
		tabPageIndicator.setBackgroundResource(tabScrollViewBgId);
		tabPageIndicator.setPadding(5, 0, 5, 0);
		// The arrows are added before the indicator, so the indicator is drawn above them.
		addArrow(leftArrawIconId, true);
		addArrow(rightArrawIconId, false);
		tabPageIndicator.setITabIndicatorListener(new TabIndicator.ITabIndicatorListener() {
			@Override
			public void requestLayout(int itemCount) {
					LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					param.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// Adding only while the indicator has no parent keeps later data reloads from
					// adding it twice.
					if (tabPageIndicator.getParent() == null)// 重新加载数据时已添加过
						addView(tabPageIndicator, param);
			}
		});
		// With arrows turned off, both stay invisible and no scroll listener is installed to show
		// them.
		if (!visiableArrow) {
			leftImageView.setVisibility(View.INVISIBLE);
			rightImageView.setVisibility(View.INVISIBLE);
		}else{
			initTabScorllListener();
		}
    }

	/**
	 * Adds the arrow.
     *
	 * @param arrowIconResId
	 *            the arrow icon res id
	 * @param isLeft
	 *            the is left
	 */
	private void addArrow(int arrowIconResId, boolean isLeft) {
		ImageView arrowImg;
		arrowImg = new ImageView(getContext());
		arrowImg.setImageResource(arrowIconResId);

		arrowImg.setOnClickListener(new ArrowClickListener(isLeft));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A 2-pixel gap on each side of the arrow.
		layoutParams.rightMargin = 2;
		layoutParams.leftMargin = 2;
		if (isLeft) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowImg.setId(resLeftArrowId);
			leftImageView = arrowImg;
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowImg.setId(resRightArrowId);
			rightImageView = arrowImg;
			// The right arrow starts hidden until a scroll status calls for it.
			rightImageView.setVisibility(View.INVISIBLE);
		}
		addView(arrowImg, layoutParams);
	}

	
	/**
	 * 初始TabScorll事件
	 */
	public void initTabScorllListener() {
		tabPageIndicator
				.setScrollListener(new TabIndicator.IScrollListener() {
					@Override
					public void scrollStop(int scrollStatus) {
						// LEFT means more tabs lie to the right, RIGHT means the end is reached,
						// and CENTER shows both arrows.
						if (visiableArrow) {//自定义属性visiableArrow用于控制箭头是否显示
							switch (scrollStatus) {
							case TabIndicator.IScrollListener.SCROLL_STATUS_LEFT:// 左
								leftImageView.setVisibility(View.INVISIBLE);
								rightImageView.setVisibility(View.VISIBLE);
								break;
							case TabIndicator.IScrollListener.SCROLL_STATUS_CENTER:// 中
								rightImageView.setVisibility(View.VISIBLE);
								leftImageView.setVisibility(View.VISIBLE);
								break;
							case TabIndicator.IScrollListener.SCROLL_STATUS_RIGHT:// 右
								rightImageView.setVisibility(View.INVISIBLE);
								leftImageView.setVisibility(View.VISIBLE);
								break;
							case TabIndicator.IScrollListener.SCROLL_STATUS_NO:
							default:
								// When all tabs fit, the arrows are removed from layout and the
								// indicator keeps only a 5-pixel margin on each side.
								rightImageView.setVisibility(View.GONE);
								leftImageView.setVisibility(View.GONE);

								LayoutParams layoutParams = (LayoutParams) tabPageIndicator
										.getLayoutParams();
								layoutParams.leftMargin = 5;
								layoutParams.rightMargin = 5;
								tabPageIndicator.setLayoutParams(layoutParams);
								break;
							}
						}
					}
				});
	}

	/**
	 * 索引设置
	 * @param index int
	 */
	public void setCurrentTab(int index) {
		// Has the same effect as a tab click, except that no listener is told.
		tabPageIndicator.preClickTab(index);
	}

	/**
	 * 设置adapter
	 * @param baseAdapter
	 *            the new base adapter
	 */
	public void setBaseAdapter(BaseAdapter baseAdapter) {
		// Triggers a full tab rebuild in the indicator.
		tabPageIndicator.setBaseAdapter(baseAdapter);
	}

	/**
	 * Sets the on tab reselected listener.
	 * 
	 * @param onTabSeselectedListener
	 *            the new on tab seselected listener
	 */
	public void setOnTabSeselectedListener(
			TabIndicator.OnTabSeselectedListener onTabSeselectedListener) {
		tabPageIndicator.setOnTabReselectedListener(onTabSeselectedListener);
	}

	/**
	 * 箭头点击监听
	 */
	public class ArrowClickListener implements View.OnClickListener {

		/**
		 * 是否左箭头
		 */
		boolean isLeft;

		/**
		 * ArrowClickListener
		 * @param isLeft
		 *            the is left
		 */
		public ArrowClickListener(boolean isLeft) {
			this.isLeft = isLeft;
		}

		/**
		 * OnClick
		 * @param v
		 *            the v
		 * 
		 */
		@Override
		public void onClick(View v) {
		}
	}
}
