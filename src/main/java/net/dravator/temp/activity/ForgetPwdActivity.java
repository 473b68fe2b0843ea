/*
 * Asks the user for an email address and requests a password reset for it. A click validates the
 * input, hides the keyboard, checks the network and calls findPwd. The task listener disables the
 * input while the request runs and then parses the returned status. Status 2002 sets
 * get_code_success, and when the alert animation ends, the listener opens PwdSuccessActivity with
 * the email and closes this screen. Navigation on success therefore waits for the alert to finish.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

public class ForgetPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnRegister;
	private KeyboardManager softKeyboardManager;

	private EditText etEmail;

	private UIAlertView alertView;

	private TextView tvAlertError;

	private UserAction userAction;
	
	/**
	 * Set only by a 2002 status, and read when the alert animation stops.
	 */
	private boolean get_code_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd_activity);
		showLeftButton("找回密码", R.xml.back_wihte_click);
		initWidget();
	}

	public void initWidget() {
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);

		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);

		etEmail = (EditText) findViewById(R.id.etPhoneNum);

		softKeyboardManager = KeyboardManager.getStance();

		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// Animations that end before a successful send do nothing.
				if(get_code_success) {
					PwdSuccessActivity.launcher(ForgetPwdActivity.this, etEmail.getText().toString().trim());
					ForgetPwdActivity.this.finish();
				}
			}
			
		});

		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object obj = userAction.getData();
				if (obj != null) {
					StatusModel statusEntity = (StatusModel) obj;
					// A missing or empty status is treated as "0", which falls to default and
					// shows the server's data text as the error.
					String status = "0";
					if(TextUtils.isEmpty(statusEntity.getStatus())) {
						status = "0";
					} else {
						status = statusEntity.getStatus();
					}
					try {
						int flag = Integer.parseInt(status);
						switch (flag) {
						case 2002:// 表示发送电子邮件成功。
							get_code_success = true;
							alertView.show(R.drawable.request_success, "发送成功");
							break;
						default:
							alertView.show(R.drawable.network_error, statusEntity.getData());
							break;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					alertView.show(R.drawable.network_error, "发送失败");
				}
				enableView();
			}
		});

	}

	public void setErrorAlert(int errorTxt) {
		tvAlertError.setText(errorTxt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			// Invalid input only shows the error label and nothing is sent.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(
						ForgetPwdActivity.this, etEmail.getWindowToken());
				// Without network only a toast is shown; the input stays enabled and no progress
				// is displayed.
				if (UIApplication.application.isHasNetWork()) {					
						String email = etEmail.getText().toString().trim();
						tvAlertError.setVisibility(View.INVISIBLE);
						alertView.showProgress(R.string.status_sending);
						userAction.findPwd(email);
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	public void disableView() {	
		etEmail.setEnabled(false);
		btnRegister.setClickable(false);
	}

	public void enableView() {		
		etEmail.setEnabled(true);
		btnRegister.setClickable(true);
	}

	public boolean checkInput() {
		boolean isCheckOk = false;

		// Emptiness is tested on the untrimmed text and the format check on the trimmed text, so
		// whitespace-only input reaches checkEmail; the result is true only when checkEmail
		// accepts the address.
		if(!TextUtils.isEmpty(etEmail.getText().toString())) {
			if(!ValidateInputUtil.checkEmail(etEmail.getText().toString().trim())) {
				setErrorAlert(R.string.input_emial_error);
			} else {
				isCheckOk = true;
			}
		} else {
			setErrorAlert(R.string.input_email_null);
		}	
		return isCheckOk;
	}
}
