/*
 * A sheet with an exit button and a cancel button, inflated into this frame and kept GONE until
 * show(). show() makes the root visible and slides the inner layout in. hiden() slides it out, and
 * the listener's end callback then hides the root. isShow marks a slide-in in progress so the
 * shared AnimListener can tell the two animations apart. The exit button only calls the listener's
 * exit(); the sheet does not hide itself in that case.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.dravator.d0009.R;

public class UIExitUserView extends FrameLayout implements View.OnClickListener {

	private Button btnExitUser,btnCancel;

	private View parentView;

	private IExitUserListener exitUserListener;

	private LinearLayout llExitLayout;

	private Animation animBottomIn, animbottomOut;

	/**
	 * True only from show() until the slide-in ends, and cleared by hiden(). The animation
	 * listener uses it to pick its branch.
	 */
	private boolean isShow = false;

	public UIExitUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UIExitUserView(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = inflater.inflate(R.layout.exit_user_layout, null);
		addView(parentView);
		parentView.setVisibility(View.GONE);
		btnExitUser = (Button) findViewById(R.id.btnExitUser);
		btnExitUser.setOnClickListener(this);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	

		// findViewById only finds this child because parentView was added above.
		llExitLayout = (LinearLayout)findViewById(R.id.llExitLayout);
		
		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new AnimListener());
		
		animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new AnimListener());
		
		// consume all touches so they don't reach the views below
		parentView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			hiden();
			break;
		case R.id.btnExitUser:
			// The sheet stays open here. The listener must be set before the user can tap exit.
			exitUserListener.exit();
			break;
		}
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if(isShow){
				llExitLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// At the end of the slide-in, isShow is reset to false. From then on show() is blocked
			// because the root is VISIBLE.
			if(isShow){
				isShow = !isShow;
			}else{
				// At the end of the slide-out, the root is hidden only after the animation has run
				// on a visible view.
				parentView.setVisibility(View.GONE);
				llExitLayout.setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * Does nothing if the root is already visible or a slide-in is running.
	 */
	public void show(){
		if((parentView.getVisibility() == View.GONE) && !isShow){
			isShow = true;
			llExitLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Guarded by visibility, so calling it while the sheet is hidden starts no animation.
	 */
	public void hiden(){
		if(parentView.getVisibility() == View.VISIBLE){
			isShow = false;
			llExitLayout.startAnimation(animbottomOut);
		}
	}

	/**
	 * Returns true when a visible sheet was told to hide, and false when there was nothing to
	 * close. The local isShow shadows the field.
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

	/**
	 * This reports visibility, so it stays true during the slide-out until the root goes GONE.
	 */
	public boolean isShow(){
		return parentView.getVisibility() == View.VISIBLE;
	}

	public void setExitUserListener(IExitUserListener exitUserListener) {
		this.exitUserListener = exitUserListener;
	}

	public interface IExitUserListener{
		public void exit();
	}
	
}
