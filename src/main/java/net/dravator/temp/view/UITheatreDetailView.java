/*
 * A slide-up panel whose content view is supplied by the caller instead of being inflated here.
 * setContentView() adds that view, keeps it GONE, finds llContentLayout and alPhaFrameLayout in
 * it, and loads the slide animations. Because of that it must be called before show, hiden, back
 * or isShow. show() reveals the content and slides llContentLayout in, and hiden() slides it out.
 * The shared AnimListener reports showState(true) at the end of the slide-in, and hides the
 * content and reports showState(false) at the end of the slide-out.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.dravator.d0009.R;

public class UITheatreDetailView extends FrameLayout {

	private View parentView;

	private FrameLayout alPhaFrameLayout;

	private IcommentViewVisiableListener commentViewVisiableListener;

	private LinearLayout llContentLayout;

	private Animation animBottomIn, animbottomOut;

	private boolean isShow = false;
	/**
	 * Neither constructor calls init, so parentView stays null until setContentView.
	 */
	public UITheatreDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UITheatreDetailView(Context context) {
		super(context);
	}

	/**
	 * The given view must contain llContentLayout and alPhaFrameLayout, because init looks both up
	 * and uses them immediately.
	 */
	public void setContentView(View contentView){
		this.parentView = contentView;
		init();
	}

	public void init() {
		// Adding the view first lets the findViewById calls below search its tree.
		addView(parentView);
		parentView.setVisibility(View.GONE);

		llContentLayout = (LinearLayout)findViewById(R.id.llContentLayout);

		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new AnimListener());

		animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new AnimListener());

		alPhaFrameLayout = (FrameLayout)findViewById(R.id.alPhaFrameLayout);
		// Touches on this frame are always consumed. On ACTION_UP the panel hides unless v's id is
		// llContentLayout.
		alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionEvent = event.getAction();
				if(actionEvent == MotionEvent.ACTION_UP && v.getId() != R.id.llContentLayout){
					hiden();
				}
				return true;
			}
		});
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if(isShow){
				llContentLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// At the end of the slide-in, isShow is reset to false. show() is then blocked by the
			// content being VISIBLE.
			if(isShow){
				isShow = !isShow;
				if(commentViewVisiableListener != null){
					commentViewVisiableListener.showState(true);
				}
			}else{
				// At the end of the slide-out, the content goes GONE only after the animation has
				// run.
				parentView.setVisibility(View.GONE);
				llContentLayout.setVisibility(View.GONE);
				if(commentViewVisiableListener != null){
					commentViewVisiableListener.showState(false);
				}
			}
		}

	}

	/**
	 * Starts only when the content is GONE and no slide-in is running.
	 */
	public void show(){
		if((parentView.getVisibility() == View.GONE) && !isShow){
			isShow = true;
			llContentLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This has no visibility guard: it always clears isShow and starts the slide-out.
	 */
	public void hiden(){
		isShow = false;
		llContentLayout.startAnimation(animbottomOut);

	}

	/**
	 * Returns true when visible content was told to hide. The local isShow shadows the field.
	 */
	public boolean back() {
		boolean isShow = false;
		if(parentView.getVisibility() == View.VISIBLE){
			hiden();
			isShow = true;
		}else{
			isShow = false;
		}
		return isShow;
	}

	public void setCommentViewVisiableListener(
			IcommentViewVisiableListener commentViewVisiableListener) {
		this.commentViewVisiableListener = commentViewVisiableListener;
	}

	/**
	 * showState gets true after the slide-in ends and false after the slide-out ends.
	 */
	public interface IcommentViewVisiableListener{
		public void submit(String comment);
		public void showState(boolean state);
	}

	/**
	 * This reads visibility, so it stays true until the slide-out finishes.
	 */
	public boolean isShow(){
		return parentView.getVisibility() == View.VISIBLE;
	}
}
