package net.dravator.temp.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;

public class ListGestureEvent implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    private int verticalMinDistance = 0;
    private int minVelocity = 0;
    private GestureDetector gestureDetector;
    private View titleView;
    private View touchView;
    private ScrollOrientationListener scrollOrientationListener;
    private VerticalOrientationListener verticalOrientationListener;
    private TitleBarAnimListener titleBarAnimListener;

    public ListGestureEvent(Context context) {
        gestureDetector = new GestureDetector(this);
        minVelocity = ViewConfiguration.getMinimumFlingVelocity();
        verticalMinDistance = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 要检测手势的view，一般是listview
     *
     * @param touchView
     */
    public void setGestureTouchView(View touchView) {
        this.touchView = touchView;
        touchView.setOnTouchListener(this);
        touchView.setLongClickable(true);
    }

    /**
     * titleview对象
     * TitleBarAnimListener回调titlebar状态的改变
     *
     */
    public void setTitleView(View titleView, TitleBarAnimListener titleBarAnimListener) {
        this.titleView = titleView;
        this.titleBarAnimListener = titleBarAnimListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        if (e1 == null || e2 == null)
            return false;

        float x = Math.abs(e1.getX() - e2.getX());
        float y = Math.abs(e1.getY() - e2.getY());

        if (y > x && e1.getY() - e2.getY() > 0) {
            // 显示titlebar
            scrollDown();
            if (scrollOrientationListener != null) {
                scrollOrientationListener.orientation(true);
            }
        } else if (y > x && e1.getY() - e2.getY() < 0) {
            // 隐藏titlebar
            ScrollUp();
            if (scrollOrientationListener != null) {
                scrollOrientationListener.orientation(false);
            }
        } else if (x > y && e1.getX() - e2.getX() > verticalMinDistance
                && Math.abs(velocityX) >= minVelocity) {
            // 向左
            if (verticalOrientationListener != null) {
                verticalOrientationListener.orientation(false);
            }
        } else if (x > y && e2.getX() - e1.getX() > verticalMinDistance
                && Math.abs(velocityX) >= minVelocity) {
            // 向右
            if (verticalOrientationListener != null) {
                verticalOrientationListener.orientation(true);
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void scrollDown() {
        if (!isShowTitleBar()) {
            animateView(titleView, 1);
        }
    }

    public void ScrollUp() {
        if (isShowTitleBar()) {
            animateView(titleView, 0);
        }
    }

    /**
     * Animate view.
     *
     * @param target the target
     * @param type   the type
     */
    private void animateView(View target, int type) {
        if (target != null) {
            Animation anim = new TitleExpandAnimation(target, type);
            anim.setDuration(240);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (titleBarAnimListener != null) {
                        titleBarAnimListener.show(isShowTitleBar());
                    }
                }
            });
            target.startAnimation(anim);
        }
    }

    /**
     * 判断titlebar是否显示
     *
     * @return
     */
    public boolean isShowTitleBar() {
        return titleView != null && titleView.getVisibility() == View.GONE;
    }

    /**
     * view对象左右滑动的朝向
     */
    public interface VerticalOrientationListener {
        void orientation(boolean isRight);
    }

    /**
     * view对象上下滑动的朝向
     */
    public interface ScrollOrientationListener {
        void orientation(boolean isUp);
    }

    /**
     * TitleBar的状态改变
     */
    public interface TitleBarAnimListener {
        void show(boolean isShow);
    }

    /**
     * 设置view对象上下滑动的朝向
     *
     * @param scrollOrientationListener
     */
    public void setScrollOrientationListener(ScrollOrientationListener scrollOrientationListener) {
        this.scrollOrientationListener = scrollOrientationListener;
    }

    /**
     * 设置view对象左右滑动的朝向
     *
     * @param verticalOrientationListener
     */
    public void setVerticalOrientationListener(VerticalOrientationListener verticalOrientationListener) {
        this.verticalOrientationListener = verticalOrientationListener;
    }
}
