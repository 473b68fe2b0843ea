/*
 * A comment sheet that is inflated into this frame and stays GONE until show() is called. show()
 * sets isShow, makes the root visible and slides the inner layout in. Both animations share the
 * same AnimListener logic, which reads isShow to tell the slide-in from the slide-out. At the end
 * of the slide-in it opens the keyboard and reports showState(true); at the end of the slide-out
 * it hides the root and reports showState(false). Send is clickable only while the trimmed text is
 * non-empty, and a send checks login, network and length before passing the text to the listener.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.LoginHelper;

public class UICommentInputView extends FrameLayout implements 
		View.OnClickListener {

	private ImageButton ibtnClose, ibtnRight;

	private EditText etComment;

	private TextView tvTitle;

	private View parentView;

	private IcommentViewVisiableListener commentViewVisiableListener;

	private RelativeLayout rlCommentLayout;

	private Animation animBottomIn, animbottomOut;

	/**
	 * True only from show() until the slide-in ends, and cleared again by hiden(). AnimListener
	 * relies on it to know which animation is running.
	 */
	private boolean isShow = false;
	public UICommentInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UICommentInputView(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = inflater.inflate(R.layout.comment_input_layout, null);
		addView(parentView);
		// The root starts GONE so nothing appears, or catches touches, before show().
		parentView.setVisibility(View.GONE);

		// findViewById searches this frame's children, so these lookups only find the inflated
		// widgets because addView ran first.
		ibtnClose = (ImageButton) findViewById(R.id.ibtnClose);
		ibtnClose.setOnClickListener(this);

		ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
		ibtnRight.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		etComment = (EditText) findViewById(R.id.etComment);

		etComment.addTextChangedListener(new TextListener());

		rlCommentLayout = (RelativeLayout)findViewById(R.id.rlCommentInputLayout);
		
		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		// Fill-after keeps the end state of each slide, so the inner layout does not jump back to
		// its start position when the animation finishes.
		animbottomOut.setFillAfter(true);
		// Each animation gets its own listener instance, but both read and write the same outer
		// isShow field.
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

	private void hidenKeyBoard() {
		// KeyboardManager is given etComment's window token as the window the keyboard belongs to.
		KeyboardManager.getStance().hidenSoftKeyboard(getContext(), etComment.getWindowToken());
	}
	
	private void showKeyBoard() {
		KeyboardManager.getStance().showSoftKeyboard(getContext(), etComment.getWindowToken());
	}
	/**
	 * onTextChanged stores the full current text, and afterTextChanged uses it to set the send
	 * button's state. For example, "   " trims to empty and shows the disabled background, while
	 * "ok" makes the button clickable.
	 */
	public class TextListener implements TextWatcher {

		private String inputText = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			inputText = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if(TextUtils.isEmpty(inputText.trim())){
				ibtnRight.setClickable(false);
				ibtnRight.setBackgroundResource(R.drawable.send_comment_disable);
			} else {
				ibtnRight.setClickable(true);
				ibtnRight.setBackgroundResource(R.xml.send_comment_click);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnClose:
			hiden();
			break;

		case R.id.ibtnRight:
			// Nothing happens in this branch when LoginHelper.login returns false.
			if(LoginHelper.login(getContext(), true)){
				if(UIApplication.application.isHasNetWork()){
					String comment = etComment.getText().toString().trim();
					// The trimmed text must be 5 to 199 characters long. "nice" (4 characters) or
					// a 200-character text shows commentError and keeps the sheet open.
					if(comment == null || comment.length() < 5  || comment.length() >= 200){
						ToastView.showToast(R.string.commentError);
						return;
					}
					// The keyboard and the sheet are closed before the listener is called. The
					// text is kept and is only cleared by submitFinish().
					hidenKeyBoard();
					hiden();
					commentViewVisiableListener.submit(etComment.getText().toString().trim());
				}else{
					ToastView.showToast(R.string.network_error);
				}
				
			}
			break;
		}
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			// Slide-in reveals the inner layout as it starts; slide-out dismisses the keyboard as
			// it starts.
			if(isShow){
				rlCommentLayout.setVisibility(View.VISIBLE);
			}else{
				hidenKeyBoard();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// This is the end of the slide-in. Flipping isShow leaves it false while the sheet is
			// open, so show() is then blocked by the visibility check alone.
			if(isShow){
				showKeyBoard();
				isShow = !isShow;
				if(commentViewVisiableListener != null){
					commentViewVisiableListener.showState(true);
				}
				etComment.requestFocus();
			}else{
				// This is the end of the slide-out. The root only goes GONE now, so it stays
				// visible for the whole exit animation.
				parentView.setVisibility(View.GONE);
				rlCommentLayout.setVisibility(View.GONE);
				if(commentViewVisiableListener != null){
					commentViewVisiableListener.showState(false);
				}
			}
		}

	}

	/**
	 * This runs only when the root is GONE and no slide-in is in progress, so repeated calls while
	 * the sheet is open or opening do nothing.
	 */
	public void show(){
		if((parentView.getVisibility() == View.GONE) && !isShow){
			isShow = true;
			rlCommentLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * This has no visibility guard: it always clears isShow and starts the slide-out.
	 */
	public void hiden(){
		isShow = false;
		rlCommentLayout.startAnimation(animbottomOut);
		
	}

	/**
	 * Clearing the text fires TextListener, which makes the send button unclickable again.
	 */
	public void submitFinish() {
		etComment.setText("");
	}

	/**
	 * Returns true when the sheet was visible and a slide-out was started, and false otherwise.
	 * The local isShow shadows the field and only holds the return value.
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
	 * submit receives the trimmed comment. showState receives true after the slide-in ends and
	 * false after the slide-out ends.
	 */
	public interface IcommentViewVisiableListener{
		public void submit(String comment);
		public void showState(boolean state);
	}

	/**
	 * This reads the root's visibility, not the isShow field, so it stays true until the slide-out
	 * has finished.
	 */
	public boolean isShow(){
		return parentView.getVisibility() == View.VISIBLE;
	}
}
