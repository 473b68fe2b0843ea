/*
 * Lets a signed-in user type a question and send it with the title bar's right button. onClick
 * validates the text in checkInput, checks network and login, then hands the trimmed text to
 * opinionAction.sendOpinion and shows progress. The listener turns the Boolean reply into a
 * success or failure alert. The alert's end-of-animation callback closes the screen only after a
 * success.
 */
package net.dravator.temp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.OpinionAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

public class OpinionSubmitActivity extends BaseActivity implements
		View.OnClickListener {

	private Bundle bundle;
	private EditText askContent;
	private OpinionAction opinionAction;
	private KeyboardManager softKeyboardManager;
	private RelativeLayout submitRel;
	private UIAlertView alertView;
	private TextView tvNum;
	private String title;
	/**
	 * Set only on a true reply; stopAnim reads it so the screen closes when the success alert
	 * finishes, while a failure alert leaves the text for another try.
	 */
	private boolean success =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_submit_layout);

		bundle = getIntent().getExtras();
		title = bundle == null ? "" : bundle.getString("title");

		showAllButton(title, R.xml.back_wihte_click, R.xml.send_ask_click);

		btnRight.setOnClickListener(this);
		setTitleTextColor(Color.parseColor("#121212"));
		initWidget();

	}

	private void initWidget() {

		submitRel = (RelativeLayout) findViewById(R.id.submit);
		initGestureEvent(submitRel, this);
		askContent = (EditText) findViewById(R.id.tvContent);
		// The watcher is added before tvNum is looked up; this works because afterTextChanged only
		// runs on later edits, after initWidget has finished.
		askContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				// The counter shows the typed length over 200, e.g. "15/200"; nothing in this
				// class caps the length.
				tvNum.setText(number + "/200");
			}
		});

		tvNum = (TextView) findViewById(R.id.tvNum);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				  if(success)
				  {
					  finishactivity(OpinionSubmitActivity.this);
				  }
			}
		});

		opinionAction = new OpinionAction(this);
		opinionAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = opinionAction.getData();

				if (object != null) {
					// A false reply and a null reply differ: false shows the failure alert, while
					// null shows no alert at all.
					Boolean result = (Boolean) object;
					if(result)
					{
						success = true;
						alertView.show(R.drawable.request_success, "您的问题已提交");
					}else{
						alertView.show(R.drawable.network_error,"操作失败");
					}
					
				}

			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnRight:
			if (checkInput()) {
				// The keyboard is hidden once input passes validation, whether or not sending
				// follows.
				softKeyboardManager.hidenSoftKeyboard(this,
						askContent.getWindowToken());

				if (UIApplication.application.isHasNetWork()) {
					String content = askContent.getText().toString().trim();
					
					// Without a logged-in user nothing is sent; the user is taken to LoginActivity
					// and the text stays in the field.
					if(UIApplication.getInstance().getUserModel() != null)
					{
						opinionAction.sendOpinion(content);
						alertView.showProgress(R.string.status_sending);
					}else{
						ToastView.showToast("请先登录！");
						LoginActivity.launcher(this,
								LoginActivity.class, null);
					}
					
					
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		default:
			break;
		}

	}

	public boolean checkInput() {
		boolean isPass = true;
		// The text is trimmed first, so whitespace alone counts as empty; e.g. "  " fails with a
		// toast.
		if (!TextUtils.isEmpty(askContent.getText().toString().trim())) {
			isPass = true;
		} else {
			ToastView.showToast("请输入您描述的问题！");
			isPass = false;
		}
		return isPass;
	}

}
