/*
 * A sheet with two source buttons and a cancel button, inflated into this frame and kept GONE
 * until show(). choiceType decides what the buttons mean. For MEDIA_TYPE_CAMERA, the first button
 * reports 1 and the second reports 2; any other value makes them report 3 and 4. show() picks the
 * button labels, makes the root visible and slides the inner layout in. hiden() slides it out, and
 * the shared AnimListener then hides the root. An ACTION_UP that reaches the root's touch listener
 * also hides the sheet.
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
import android.widget.RelativeLayout;

import net.dravator.d0009.R;

public class UIMediaChoiceView extends FrameLayout implements View.OnClickListener {

	/**
	 * These values are passed to IMediaChoiceListener.choice(). CAMERA and VIDEO are also the
	 * values that setChoiceType uses to switch the buttons between the two modes.
	 */
	public static final int MEDIA_TYPE_CAMERA = 1;
	public static final int MEDIA_TYPE_ALBUM = 2;
	public static final int MEDIA_TYPE_VIDEO = 3;
	public static final int MEDIA_TYPE_VIDEOFROMSD = 4;
	
	private Button btnCamera, btnAlbum, btnCancel;


	private View parentView;

	private IMediaChoiceListener mediaChoiceListener;

	private RelativeLayout rlCommentLayout;

	/**
	 * Read only at click time and inside show(), so a change made while the sheet is open affects
	 * clicks at once but labels only on the next show().
	 */
	private int choiceType;
	private Animation animBottomIn, animbottomOut;

	private boolean isShow = false;

	public UIMediaChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UIMediaChoiceView(Context context) {
		super(context);
		init();
	}
	
	public int getChoiceType() {
		return choiceType;
	}

	public void setChoiceType(int choiceType) {
		this.choiceType = choiceType;
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = inflater.inflate(R.layout.media_choice_layout, null);
		addView(parentView);
		parentView.setVisibility(View.GONE);
		
		btnCamera = (Button) findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(this);
		
		btnAlbum = (Button) findViewById(R.id.btnAlbum);
		btnAlbum.setOnClickListener(this);
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// The default mode is photo, so without a setChoiceType call the buttons report 1 and 2.
		choiceType = MEDIA_TYPE_CAMERA;
		
		rlCommentLayout = (RelativeLayout)findViewById(R.id.rlCommentInputLayout);
		
		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new AnimListener());

		animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new AnimListener());

		// The root consumes every touch. On ACTION_UP it hides the sheet unless v's id is
		// rlCommentInputLayout. Touches handled by the buttons do not reach this listener.
		parentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionEvent = event.getAction();
				if(actionEvent == MotionEvent.ACTION_UP && v.getId() != R.id.rlCommentInputLayout){
					hiden();
				}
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
		case R.id.btnCamera:
			// With choiceType 1 this reports 1. With choiceType 3 (or any value other than 1) it
			// reports 3.
			if(choiceType == MEDIA_TYPE_CAMERA){
				// The sheet is not hidden here. The listener decides what happens next and must be
				// set before a tap.
				mediaChoiceListener.choice(MEDIA_TYPE_CAMERA);
			}else{
				mediaChoiceListener.choice(MEDIA_TYPE_VIDEO);
			}
			
			break;
		case R.id.btnAlbum:
			// With choiceType 1 this reports 2; with any other value it reports 4.
			if(choiceType == MEDIA_TYPE_CAMERA){
				mediaChoiceListener.choice(MEDIA_TYPE_ALBUM);
			}else{
				mediaChoiceListener.choice(MEDIA_TYPE_VIDEOFROMSD);
			}
			break;
		}
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if(isShow){
				rlCommentLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// At the end of the slide-in, isShow drops back to false. show() is then blocked by
			// the root being VISIBLE.
			if(isShow){
				isShow = !isShow;
			}else{
				// At the end of the slide-out, the root goes GONE only after the animation has
				// run.
				parentView.setVisibility(View.GONE);
				rlCommentLayout.setVisibility(View.GONE);
			}
		}

	}

	public void show(){
		// Labels are chosen by comparing with MEDIA_TYPE_VIDEO. The video pair is used for 3, and
		// the other pair for every other value.
		if(choiceType == MEDIA_TYPE_VIDEO){
			btnCamera.setText("拍摄视频");
			btnAlbum.setText("从手机相册选择");
		} else {
			btnCamera.setText("拍照");
			btnAlbum.setText("从相册选择");
		}
		// Labels are updated even when the sheet is already showing, but the slide-in only starts
		// when the root is GONE and none is running.
		if((parentView.getVisibility() == View.GONE) && !isShow){
			isShow = true;
			rlCommentLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Guarded by visibility, so no slide-out starts while the sheet is hidden.
	 */
	public void hiden(){
		if(parentView.getVisibility() == View.VISIBLE){
			isShow = false;
			rlCommentLayout.startAnimation(animbottomOut);
		}
	}

	/**
	 * Returns true when a visible sheet was told to hide. The local isShow shadows the field.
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

	public boolean isShow(){
		return parentView.getVisibility() == View.VISIBLE;
	}

	public void setMediaChoiceListener(
			IMediaChoiceListener mediaChoiceListener) {
		this.mediaChoiceListener = mediaChoiceListener;
	}

	public interface IMediaChoiceListener{
		public void choice(int choiceType);
	}
}
