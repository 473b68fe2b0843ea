/*
 * An upload button that slides in from the right with show() and slides back out with hiden(). The
 * root is added visible, so the button's starting visibility comes from its layout until show() or
 * hiden() is first called. isShow records the requested state: the shared AnimListener keeps the
 * button visible during a slide-in and hides it when a slide-out ends. isShow() returns that flag,
 * not the button's visibility.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import net.dravator.d0009.R;

public class UIUploadCameraView extends FrameLayout {

	private ImageButton ibtnUpload;

	private View parentView;

	/**
	 * Changes at the moment show() or hiden() is called, so it reports the requested state even
	 * while an animation is still running.
	 */
	private boolean isShow = false;

	private ClickLisener clickLisener;

	private Animation animRightIn, animRightOut;

	public UIUploadCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = inflater.inflate(R.layout.upload_camera_layout, null);
		addView(parentView);

		ibtnUpload = (ImageButton) findViewById(R.id.ibtnUpload);
		ibtnUpload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored while no listener is set.
				if(clickLisener != null){
					clickLisener.click();
				}
			}
		});
		
		animRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
		// These animations have no fill-after, so when one ends the button returns to its normal
		// position. That is why the end callback sets it GONE after a slide-out.
		animRightOut.setAnimationListener(new AnimListener());
		
		animRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
		animRightIn.setAnimationListener(new AnimListener());
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if(isShow){
				ibtnUpload.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// This is the end of the slide-out. Without GONE the button would reappear in place
			// once the animation stopped.
			if(!isShow){
				ibtnUpload.setVisibility(View.GONE);
			}
		}

	}
	
	public void show(){
		// Calls made while the button is already shown are ignored, so the slide-in does not
		// restart.
		if(!isShow){
			isShow = true;
			// The button is made visible before the slide-in so the animation can be drawn.
			ibtnUpload.setVisibility(View.VISIBLE);
			ibtnUpload.startAnimation(animRightIn);
		}
	}

	/**
	 * This has no guard: it always clears the flag and runs the slide-out, even when the button is
	 * already hidden.
	 */
	public void hiden(){
		isShow = false;
		ibtnUpload.startAnimation(animRightOut);
	}
	
	public void setClickLisener(ClickLisener clickLisener) {
		this.clickLisener = clickLisener;
	}

    public interface ClickLisener{
    	public void click();
    }

    public boolean isShow(){
    	return isShow;
    }
}
