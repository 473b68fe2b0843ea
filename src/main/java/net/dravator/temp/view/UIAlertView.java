package net.dravator.temp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dravator.d0009.R;

public class UIAlertView extends FrameLayout {

	private View parentView;

	private TextView tvAlertTxt;

	private ImageView ivAlertIcon;

	private ProgressBar progress;

	private LinearLayout llAlert;

	private Animation animRightOut;

	private Animation animRightIn;

	private boolean isShow = false;
	private boolean isAutoCancel = false;

	Handler AutoCancelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hiden();
		}

	};

	public UIAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
		init();
	}

	public void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = layoutInflater.inflate(R.layout.alert_layout, null);
		addView(parentView);
		llAlert = (LinearLayout) findViewById(R.id.llAlert);
		llAlert.setVisibility(View.GONE);

		ivAlertIcon = (ImageView) findViewById(R.id.ivAlertIcon);

		tvAlertTxt = (TextView) findViewById(R.id.tvAlertTxt);

		progress = (ProgressBar) findViewById(R.id.progress);

		animRightOut = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_out);
		animRightOut.setDuration(240);
		animRightOut.setAnimationListener(new AnimListener());

		animRightIn = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_in);
		animRightIn.setDuration(240);
		animRightIn.setAnimationListener(new AnimListener());
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if (isShow)
				llAlert.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!isShow) {
				llAlert.setVisibility(View.GONE);
				if (animListener != null)
					animListener.stopAnim();
			} else {
				if (isAutoCancel) // 执行isAutoCancel ，不然会一直存在
					AutoCancelHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	public void show(int icon, int resTxt) {
		isAutoCancel = true;
		if (icon == 0)
			ivAlertIcon.setVisibility(View.GONE);
		else {
			ivAlertIcon.setImageResource(icon);
			ivAlertIcon.setVisibility(View.VISIBLE);
		}
		progress.setVisibility(View.GONE);
		show(resTxt);
	}

	public void show(int icon, String resTxt) {
		isAutoCancel = true;
		if (icon == 0)
			ivAlertIcon.setVisibility(View.GONE);
		else {
			ivAlertIcon.setImageResource(icon);
			ivAlertIcon.setVisibility(View.VISIBLE);
		}
		progress.setVisibility(View.GONE);
		show(resTxt);
	}

	public void showProgress(int resTxt) {
		isAutoCancel = false;
		progress.setVisibility(View.VISIBLE);
		ivAlertIcon.setVisibility(View.GONE);
		show(resTxt);
	}

	private void show(int resTxt) {
		AutoCancelHandler.removeMessages(0);// 上一条提示未到时的自动隐藏不关掉这一条
		tvAlertTxt.setText(resTxt);
		tvAlertTxt.setVisibility(View.VISIBLE);
		isShow = true;
		llAlert.setVisibility(View.VISIBLE);
		llAlert.startAnimation(animRightIn);
	}

	private void show(String resTxt) {
		AutoCancelHandler.removeMessages(0);// 上一条提示未到时的自动隐藏不关掉这一条
		tvAlertTxt.setText(resTxt);
		tvAlertTxt.setVisibility(View.VISIBLE);
		isShow = true;
		llAlert.setVisibility(View.VISIBLE);
		llAlert.startAnimation(animRightIn);
	}

	public void hiden() {
		isShow = false;
		llAlert.startAnimation(animRightOut);
	}

	public boolean isShow() {
		return isShow;
	}

	private IAnimListener animListener;

	public void setAnimListener(IAnimListener animListener) {
		this.animListener = animListener;
	}

	public interface IAnimListener {
		void stopAnim();
	}

}
