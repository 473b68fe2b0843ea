/*
 * Shows a horizontally scrolling row of text tabs built from a BaseAdapter, with a thin bar behind
 * them that slides to the selected tab. setBaseAdapter runs notifyDataSetChanged, which rebuilds
 * every tab through addTab. Clicks go to preClickTab, which calls animateToTab: the row scrolls so
 * the tab is centered, the bar is animated, and TranslateAnimListener colors the tab when the
 * slide ends. onMeasure spreads the tabs using maxTabWidth, which addTab collects. Touch events
 * and ScrollStopHandler work out when a scroll has stopped, and getScrollOrientation's result is
 * then passed to an IScrollListener.
 */
package net.dravator.temp.view.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d0009.R;

/**
 * 频道列表控件TabIndicator
 */
public class TabIndicator extends HorizontalScrollView {

    /**
     * 手指抬起后才允许回调滚动停止
     */
    private boolean isAllow;

    /**
     * Stays false until a layout pass finds tabLayout holding children, or until the view scrolls.
     * While it is false, each global layout reports the scroll status again and re-runs
     * animateToTab(0).
     */
    private boolean isLayoutFinish = false;

    /**
     * 选择索引
     */
    private int mSelectedTabIndex;

    /**
     * 选择的TabView
     */
    private TabView beforeTabView;

    /**
     * 滚动到选中tab的任务
     */
    private Runnable mTabSelector;

    /**
     * 当前点击的tab颜色
     */
    private int selectedTabColor;

    /**
     * 默认tab颜色
     */
    private int defaultTabColor;

    /**
     * tab选择监听
     */
    private OnTabSeselectedListener mTabReselectedListener;

    /**
     * 滚动监听接口
     */
    private IScrollListener scrollListener;

    /**
     * tab view layout
     */
    private final IcsLinearLayout tabLayout;

    /**
     * 背后的条行view
     */
    private TextView backView;

    /**
     * frameLayout
     */
    private final RelativeLayout frameLayout;

    /**
     * Host callback that gets the item count at the start of each rebuild, before any tab exists.
     * TabPageIndicatorView uses it to attach this view to its own layout.
     */
    private ITabIndicatorListener iTabIndicatorListener;
    /**
     * baseAdapter
     */
    private BaseAdapter baseAdapter;

    /**
     * itemCount
     */
    private int itemCount;

    /**
     * showAnnotationFieldName
     */
    private String showAnnotationFieldName;

    /**
     * 屏幕的宽度 获取的solid pixel
     */
    private int scrrenWidth;

    /**
     * 获取maxTabView
     */
    private int maxTabWidth;

    /**
     * margin
     */
    private int margin;

    /**
     * 重新计算leftMargin leftMargin 为标记
     */
    private boolean isRefresh = false;

    public void setITabIndicatorListener(ITabIndicatorListener iTabIndicatorListener) {
        this.iTabIndicatorListener = iTabIndicatorListener;
    }

    /**
     * The context must be an Activity, because it is cast to read the display width in pixels into
     * scrrenWidth. The view tree is this scroll view holding a RelativeLayout. Its first child,
     * backView, is a bar 5 pixels high at the bottom, drawn behind tabLayout, which is centered
     * vertically.
     */
    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        frameLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        backView = new TextView(context);
        backView.setBackgroundResource(R.drawable.title_line);
        RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        bparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bparams.height = 5;

        backView.setLayoutParams(bparams);
        // The bar stays hidden until setBaseAdapter supplies tabs.
        backView.setVisibility(View.GONE);
        tabLayout = new IcsLinearLayout(getContext(), R.attr.vpiTabPageIndicatorStyle);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lparams.addRule(RelativeLayout.CENTER_VERTICAL);
        tabLayout.setLayoutParams(lparams);
        frameLayout.addView(backView);
        frameLayout.addView(tabLayout);
        addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Activity activity = (Activity) context;
        scrrenWidth = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * @param index
     *            选择索引
     */
    public void preClickTab(int index) {
        TabView tabView = (TabView) tabLayout.getChildAt(index);
        // Selecting the index that is already current does nothing. Otherwise the old tab's color
        // and background are reset at once, but the new tab only gets selectedTabColor when the
        // bar's animation ends.
        if (mSelectedTabIndex != index) {
            if (null != beforeTabView) {
                // before tabView change drawable
                beforeTabView.setTextColor(defaultTabColor);
                beforeTabView.setBackgroundResource(0);
            }
            beforeTabView = tabView;
            // anim
            animateToTab(index);
            // The index may change only after animateToTab, which reads the old index as the
            // starting point of the bar's slide.
            mSelectedTabIndex = index;
        }
    }

    /**
     * @param context
     *            context
     * @param selectedTabColor
     *            选中tab颜色
     * @param defaultTabColor
     *            默认tab颜色
     */
    public TabIndicator(Context context, int selectedTabColor, int defaultTabColor) {
        this(context, null);
        this.selectedTabColor = selectedTabColor;
        this.defaultTabColor = defaultTabColor;
        ViewTreeObserver vto = tabLayout.getViewTreeObserver();

        // Until isLayoutFinish is set, each layout pass reports the scroll status, so arrows can
        // be updated, and moves the bar to the first tab.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isLayoutFinish) {
                    if (tabLayout.getChildCount() > 0) {
                        isLayoutFinish = true;
                    }
                    if (scrollListener != null) {
                        scrollListener.scrollStop(getScrollOrientation());
                    }
                    View view = tabLayout.getChildAt(0);
                    if (view != null) {
                        animateToTab(0);
                    }
                }
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll also stops the layout listener from pulling the bar back to tab 0.
        this.isLayoutFinish = true;
    }

    /**
     * 设置tab选择监听
     * 
     * @param listener
     *            listener
     */
    public void setOnTabReselectedListener(OnTabSeselectedListener listener) {
        mTabReselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY width makes the row fill the viewport.
        final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;

        setFillViewport(lockedExpanded);
        final int childCount = tabLayout.getChildCount();
        if (childCount > 1) {
            if (isRefresh) {
                // Gives each tab an equal share of the screen, minus the widest text, split in
                // two. Example: scrrenWidth 1080, 4 tabs and maxTabWidth 100 give (270 - 100) / 2
                // = 85.
                margin = (scrrenWidth / childCount - maxTabWidth) / 2;

                int defaultMargin;
                // A fixed minimum margin, chosen by exact screen width in pixels. Any width not
                // listed gets 30.
                switch (scrrenWidth) {
                case 480:
                    defaultMargin = 20;
                    break;
                case 720:
                    defaultMargin = 40;
                    break;
                case 1080:
                    defaultMargin = 60;
                    break;
                default:
                    defaultMargin = 30;
                    break;
                }

                // A margin above the minimum is capped at maxTabWidth, and one at or below it is
                // raised to the minimum. Example: 1080 px with 2 tabs and a widest text of 50
                // gives (540 - 50) / 2 = 245, which is above 60 and so is capped to 50.
                if (margin > defaultMargin) {
                    margin = margin > maxTabWidth ? maxTabWidth : margin;
                } else {
                    margin = defaultMargin;
                }
            }

            for (int i = 0; i < childCount; i++) {
                TabView child = (TabView) tabLayout.getChildAt(i);
                LinearLayout.LayoutParams clayoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (isRefresh) {
                    // Each tab gets half the margin on both sides, so neighbouring texts are a
                    // full margin apart. With a margin of 85, each side gets 42 through integer
                    // division.
                    clayoutParams.leftMargin = margin / 2;
                    clayoutParams.rightMargin = margin / 2;
                    child.setLayoutParams(clayoutParams);
                }
            }
            // 设置tabLayout居中显示

            RelativeLayout.LayoutParams iclayoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
            // The row itself is inset by half a margin. While margin is still 0, because isRefresh
            // was never set, there is no inset.
            iclayoutParams.leftMargin = margin / 2;
            iclayoutParams.rightMargin = margin / 2;
            tabLayout.setLayoutParams(iclayoutParams);
        }
        // 宽度随tab内容, 但不超出父控件给的宽度
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), heightMeasureSpec);

    }

    /**
     * 平滑的滚动到所指定位置
     * 
     * @param position
     *            position
     */
    private void animateToTab(final int position) {
        // Two effects start together. A posted runnable centers the target tab in the viewport,
        // and a 200 ms TranslateAnimation slides backView from the left edge of the tab at
        // mSelectedTabIndex to the target's left edge. Any exception, such as no child at
        // mSelectedTabIndex, is swallowed and the bar stays put.
        try {
            final View tabView = tabLayout.getChildAt(position);
            if (tabView != null) {
                // Only the latest pending scroll is kept; an earlier one is cancelled.
                if (mTabSelector != null) {
                    removeCallbacks(mTabSelector);
                }
                mTabSelector = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Puts the tab's center at the viewport's center. Example: tab left
                            // 500, width 100, view width 720 gives 500 - 310 = 190.
                            final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                            smoothScrollTo(scrollPos, 0);
                            // Clearing the field marks the scroll as done, so onAttachedToWindow
                            // won't post it again.
                            mTabSelector = null;
                        } catch (Exception e) {
                        }
                    }
                };

                post(mTabSelector);
                TranslateAnimation taTranslateAnimation = new TranslateAnimation(tabLayout.getChildAt(mSelectedTabIndex)
                        .getLeft(), tabView.getLeft(), 0, 0);
                // fillAfter keeps backView drawn at the end position, because the animation moves
                // only its drawing, not its layout.
                taTranslateAnimation.setFillAfter(true);
                taTranslateAnimation.setDuration(200);
                taTranslateAnimation.setAnimationListener(new TranslateAnimListener(tabView));
                backView.startAnimation(taTranslateAnimation);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 动画结束事件回调
     * 
     */
    private class TranslateAnimListener implements Animation.AnimationListener {

        /**
         * resetTabView
         */
        private View currTabView;

        /**
         * TranslateAnimListener
         * 
         * @param resetTabView
         *            View
         */
        public TranslateAnimListener(View resetTabView) {
            this.currTabView = resetTabView;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Colors beforeTabView, which preClickTab or addTab has already pointed at the new
            // tab, rather than currTabView. It then reports the scroll status again so the arrows
            // match the new position.
            beforeTabView.setTextColor(selectedTabColor);
            selectedArrowCheck();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Sized when the slide starts, so the bar covers the tab plus its two half-margins.
            setBackViewWidth(currTabView.getWidth() + margin);
        }
    }

    private void selectedArrowCheck() {
        if (scrollListener != null) {
            scrollListener.scrollStop(getScrollOrientation());
        }
    }

    /**
     * 设置背后条型view的宽度
     * 
     * @param width
     *            width
     */
    private void setBackViewWidth(int width) {
        RelativeLayout.LayoutParams backParam = (RelativeLayout.LayoutParams) backView.getLayoutParams();
        backParam.width = width;
        backView.setLayoutParams(backParam);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scroll still pending when the view was detached is posted again on reattach.
        // onDetachedFromWindow removes it from the queue but keeps the reference.
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    /**
     * 添加一个tabView
     * 
     * @param index
     *            索引
     * @param text
     *            文字显示
     */
    private void addTab(int index, CharSequence text) {
        // Each tab is as wide as its text measured at size 16, and lparams.width below replaces
        // MATCH_PARENT with that value; empty text gives width 0. maxTabWidth keeps the widest
        // text for onMeasure.
        TabView tabView = new TabView(getContext());
        tabView.setTextSize(16);

        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        /** ******布局center 设置tab的宽度***************************************************************************** */
        // 获取割tabText的宽度
        int tabWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            String tabText = text.toString();
            TextPaint textPaint = tabView.getPaint();
            tabWidth = (int) Layout.getDesiredWidth(tabText, 0, tabText.length(), textPaint);
            if (tabWidth > maxTabWidth) {
                maxTabWidth = tabWidth;
            }
            tabView.setText(tabText);
        } else {
            tabView.setText(text);
        }

        // Tab 0 starts selected: it takes selectedTabColor, becomes beforeTabView, and the
        // listener is told about it as if it had been clicked.
        if (index == 0) {
            tabView.setTextColor(selectedTabColor);
            beforeTabView = tabView;
            if (mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(index, tabView);
            }
        } else {
            tabView.setTextColor(defaultTabColor);
        }
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.width = tabWidth;
        lparams.gravity = Gravity.CENTER_HORIZONTAL;
        tabView.setLayoutParams(lparams);
        tabLayout.addView(tabView);

        // 重新计算TabIndicator中childView的间距
        if (baseAdapter.getCount() <= 8) {
            if (index == baseAdapter.getCount() - 1) {
                isRefresh = true;
                tabLayout.requestLayout();
            }
        }

    }

    /**
     * tabItem点击事件回调
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The index comes from mIndex, set in addTab. The listener fires after preClickTab,
            // even when the tab was already selected.
            TabView tabView = (TabView) view;
            final int newSelected = tabView.getIndex();
            preClickTab(newSelected);
            if (mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected, tabView);
            }
        }
    };

    /**
     * 通知加载数据
     */
    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter. The host is notified with the count first. The
        // display field is then found once, from the class of item 0, and each item's text is read
        // through it; null or empty text becomes "". Any exception from the adapter or the field
        // lookup ends the rebuild silently, keeping the tabs added so far.
        try {
            tabLayout.removeAllViews();
            // 重新加载后选中第一个tab, 最大tab宽度重新计算
            mSelectedTabIndex = 0;
            maxTabWidth = 0;
            itemCount = baseAdapter.getCount();

            if (iTabIndicatorListener != null) {
                iTabIndicatorListener.requestLayout(itemCount);
            }

            Object object = baseAdapter.getItem(0);
            showAnnotationFieldName = AnnotationFieldHelp.getFieldByAnnotation(object.getClass());
            for (int i = 0; i < itemCount; i++) {
                object = baseAdapter.getItem(i);
                String tabText = FieldHelp.getValueByField(object, showAnnotationFieldName);

                if (TextUtils.isEmpty(tabText)) {
                    tabText = "";
                }

                addTab(i, tabText);
            }

            if (mSelectedTabIndex > itemCount)
                mSelectedTabIndex = itemCount - 1;

            // Remeasures so onMeasure can apply the new margins.
            requestLayout();
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch down blocks scroll-stop reporting. Lifting the finger allows it and starts
        // polling, because a fling keeps scrolling after the finger is up.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isAllow = false;
                break;
            case MotionEvent.ACTION_UP:
                isAllow = true;
                sendStopMessage();
                break;
            }
        return super.onTouchEvent(ev);
    }

    public int getScrollOrientation() {
        int status = IScrollListener.SCROLL_STATUS_CENTER;
        // The row's right end is in view when its width fits within the visible width plus the
        // scroll offset. Example: a 600 px row in a 720 px view at scrollX 0 gives
        // SCROLL_STATUS_NO, since there is nothing to scroll. A wider row at scrollX 0 is LEFT,
        // and any position in between is CENTER.
        if (tabLayout.getMeasuredWidth() <= getWidth() + getScrollX()) {// 已滑动到末端
            status = IScrollListener.SCROLL_STATUS_RIGHT;
            if (getScrollX() == 0) {// 未滚动
                status = IScrollListener.SCROLL_STATUS_NO;
            }
        } else if (getScrollX() == 0) {
            status = IScrollListener.SCROLL_STATUS_LEFT;
        } else {
            status = IScrollListener.SCROLL_STATUS_CENTER;
        }
        return status;
    }

    public int getTabWidth() {
        // Only meaningful after a measure pass.
        return tabLayout.getMeasuredWidth();
    }

    /**
     * 标注绘制
     */
    public static interface OnDrawableingListener {
        public void onTabDrawableing();
    }

    /**
     * Interface definition for a callback to be invoked when a tab is
     * selected.
     */
    public static interface OnTabSeselectedListener {
        public void onTabReselected(int position, TextView tabview);
    }

    /**
     * tabview
     */
    private class TabView extends TextView {
        private int mIndex;

        /**
         * @param context
         *            context
         */
        @SuppressWarnings("deprecation")
        public TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);

        }

        /**
         * 返回索引
         * 
         * @return int
         */
        public int getIndex() {
            return mIndex;
        }

    }

    /**
     * Handler
     */
    public Handler ScrollStopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Polls every 5 ms. If scrollX matches the last check, the scroll has stopped, and the
            // status is reported, but only after a finger lift. Otherwise the new position is
            // recorded and another check is queued.
            if (lastX == getScrollX()) {
                if (isAllow && scrollListener != null) {
                    scrollListener.scrollStop(getScrollOrientation());
                }
            } else {
                sendStopMessage();
                lastX = getScrollX();
            }
        }
    };
    /**
     * 上次记录的滚动位置
     */
    int lastX = 0;

    /**
     * 发信息
     */
    public void sendStopMessage() {
        ScrollStopHandler.sendEmptyMessageDelayed(0, 5);
    }

    /**
     * Status codes passed to scrollStop, as computed by getScrollOrientation.
     */
    public interface IScrollListener {
        /**
         * 左边
         */
        public static final int SCROLL_STATUS_LEFT = 0;

        /**
         * 中间
         */
        public static final int SCROLL_STATUS_CENTER = 1;

        /**
         * 右边
         */
        public static final int SCROLL_STATUS_RIGHT = 2;

        /**
         * 没有滚动
         */
        public static final int SCROLL_STATUS_NO = 3;

        /**
         * @param scrollOrientation
         *            0 左边 1 中间 2 右边 3 无滚动
         */
        public void scrollStop(int scrollOrientation);
    }

    /**
     * @param scrollListener
     *            scrollListener
     */
    public void setScrollListener(IScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * @param baseAdapter
     *            baseAdapter
     */
    public void setBaseAdapter(BaseAdapter baseAdapter) {
        // Shows the bar and builds the tabs at once.
        this.baseAdapter = baseAdapter;
        backView.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    public interface ITabIndicatorListener {
        public void requestLayout(int itemCount);
    }

}
