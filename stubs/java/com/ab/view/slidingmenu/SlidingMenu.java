// Stand-in for AndBase's SlidingMenu (com.ab.view.slidingmenu), written for this app: the content
// view over a behind view (the menu) and a right-hand secondary menu. Showing a menu slides the
// content aside (with its shadow) to uncover it; a tap on the moved content slides it back.
package com.ab.view.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int SHOWING_CONTENT = 0;
	private static final int SHOWING_MENU = 1;
	private static final int SHOWING_SECONDARY = 2;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	private final FrameLayout contentFrame;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset = 0;
	private int shadowWidth = 0;
	private Drawable shadowDrawable;
	private float fadeDegree = 0f;
	private int showing = SHOWING_CONTENT;
	private ValueAnimator animator;
	private View activeMenu;

	private final int touchSlop;
	private final int marginWidth;
	private float downX, downY;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.INVISIBLE);
		secondaryFrame.setVisibility(View.INVISIBLE);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** LEFT, RIGHT (the behind view on the right) or LEFT_RIGHT. */
	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	/** TOUCHMODE_MARGIN (drag from the edge), TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** How much of the content stays in sight while a menu is shown. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How much a menu is dimmed while it is still sliding in (0 to 1). */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = Math.max(0f, Math.min(1f, fadeDegree));
	}

	public void setContent(int layoutRes) {
		contentFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, contentFrame, true);
	}

	public void setContent(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view, fill(view));
	}

	public void setMenu(int layoutRes) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, true);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondaryFrame, true);
	}

	public void showMenu() {
		show(SHOWING_MENU);
	}

	public void showSecondaryMenu() {
		show(SHOWING_SECONDARY);
	}

	public void showContent() {
		show(SHOWING_CONTENT);
	}

	private ViewGroup.LayoutParams fill(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		return lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	// the behind view sits on the right in RIGHT mode; the secondary menu always does
	private boolean onRight(int which) {
		return which == SHOWING_SECONDARY || (which == SHOWING_MENU && mode == RIGHT);
	}

	private int menuWidth() {
		int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, w - behindOffset);
	}

	private void show(int which) {
		int previous = showing;
		showing = which;
		if (which != SHOWING_CONTENT) {
			View menu = which == SHOWING_MENU ? menuFrame : secondaryFrame;
			View other = which == SHOWING_MENU ? secondaryFrame : menuFrame;
			other.setVisibility(View.INVISIBLE);
			menu.setVisibility(View.VISIBLE);
			activeMenu = menu;
		}
		float target = which == SHOWING_CONTENT ? 0 : (onRight(which) ? -menuWidth() : menuWidth());
		if (previous == which && contentFrame.getTranslationX() == target) return;
		slideTo(target);
	}

	private void slideTo(final float target) {
		if (animator != null) animator.cancel();
		final float start = contentFrame.getTranslationX();
		animator = ValueAnimator.ofFloat(start, target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				applyOffset((Float) a.getAnimatedValue());
			}
		});
		animator.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(android.animation.Animator a) {
				applyOffset(target);
			}
		});
		animator.start();
	}

	private void applyOffset(float x) {
		contentFrame.setTranslationX(x);
		float open = menuWidth() == 0 ? 1f : Math.abs(x) / menuWidth();
		if (activeMenu != null) activeMenu.setAlpha(1f - fadeDegree * (1f - Math.min(1f, open)));
		if (x == 0 && showing == SHOWING_CONTENT) {
			menuFrame.setVisibility(View.INVISIBLE);
			secondaryFrame.setVisibility(View.INVISIBLE);
			activeMenu = null;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int menuW = Math.max(0, width - behindOffset);
		LayoutParams lp = (LayoutParams) menuFrame.getLayoutParams();
		lp.width = menuW;
		lp.gravity = (mode == RIGHT ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT)
				| android.view.Gravity.TOP;
		LayoutParams slp = (LayoutParams) secondaryFrame.getLayoutParams();
		slp.width = menuW;
		slp.gravity = android.view.Gravity.RIGHT | android.view.Gravity.TOP;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (showing != SHOWING_CONTENT) {
			contentFrame.setTranslationX(onRight(showing) ? -menuWidth() : menuWidth());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float x = contentFrame.getTranslationX();
		if (shadowDrawable != null && shadowWidth > 0 && x != 0) {
			int edge = x > 0 ? (int) x : (int) (getWidth() + x);
			if (x > 0) shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			else shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// while a menu is open, a touch on the moved content belongs to us
			return showing != SHOWING_CONTENT && onContent(ev.getX());
		case MotionEvent.ACTION_MOVE:
			if (showing == SHOWING_CONTENT && canOpenFrom(downX)) {
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					dragging = true;
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return showing != SHOWING_CONTENT;
		case MotionEvent.ACTION_UP: {
			float dx = ev.getX() - downX;
			if (showing != SHOWING_CONTENT) {
				showContent();
			} else if (dragging) {
				if (dx > 0 && mode != RIGHT) showMenu();
				else if (dx < 0 && mode != LEFT) {
					// 向左滑出右侧的菜单
					if (mode == RIGHT && secondaryFrame.getChildCount() > 0) showSecondaryMenu();
					else showMenu();
				}
			}
			dragging = false;
			return true;
		}
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private boolean onContent(float x) {
		float left = contentFrame.getTranslationX();
		return x >= left && x <= left + getWidth();
	}

	private boolean canOpenFrom(float x) {
		if (touchModeAbove == TOUCHMODE_NONE) return false;
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) return true;
		boolean leftEdge = x <= marginWidth && mode != RIGHT;
		boolean rightEdge = x >= getWidth() - marginWidth && mode != LEFT;
		return leftEdge || rightEdge;
	}
}
