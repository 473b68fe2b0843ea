package net.dravator.temp.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 标题栏的收起/展开动画(改变上边距)
 * type 1: 收起标题栏，结束后隐藏 type 0: 展开显示标题栏
 */
public class TitleExpandAnimation extends Animation {

	private View animatedView;

	private ViewGroup.MarginLayoutParams layoutParams;

	private int marginStart;

	private int marginEnd;

	// 动画结束后是否隐藏
	private boolean isHideAfter;

	private boolean wasEndedAlready = false;

	public TitleExpandAnimation(View target, int type) {
		animatedView = target;
		isHideAfter = type == 1;
		int height = target.getHeight();
		if (height == 0) {
			// 隐藏的view没有高度，先测量
			target.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height = target.getMeasuredHeight();
		}
		if (target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
		}
		if (isHideAfter) {
			marginStart = 0;
			marginEnd = -height;
		} else {
			marginStart = -height;
			marginEnd = 0;
		}
		if (layoutParams != null) {
			layoutParams.topMargin = marginStart;
			target.setLayoutParams(layoutParams);
		}
		target.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (layoutParams != null) {
				layoutParams.topMargin = marginStart
						+ (int) ((marginEnd - marginStart) * interpolatedTime);
				animatedView.requestLayout();
			}
		} else if (!wasEndedAlready) {
			if (layoutParams != null) {
				// 隐藏后恢复边距，下次显示时再从顶部展开
				layoutParams.topMargin = isHideAfter ? 0 : marginEnd;
				animatedView.requestLayout();
			}
			if (isHideAfter) {
				animatedView.setVisibility(View.GONE);
			}
			wasEndedAlready = true;
		}
	}
}
