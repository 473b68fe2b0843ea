/*
 * Collects a user name, password and email, checks them locally, then submits them through
 * UserAction and reports the outcome in an alert view. A click on the register button runs
 * checkInput, hides the keyboard and, only when the application reports a network, shows a
 * progress message before calling register. UserAction's task listener disables the inputs before
 * the request and re-enables them afterwards, choosing a success or error message from the
 * returned StatusModel. The register_success flag is shared with the alert's animation listener,
 * so the screen closes only after a success message has finished animating.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private UIAlertView alertView;
	private Button btnRegister;
	private EditText userName;
	private EditText password;
	private EditText email;
	private KeyboardManager softKeyboardManager;
	private UserAction userAction;
	/**
	 * Set only in onPostExecute when the status is "2002", and read when the alert animation stops
	 * to decide whether to close the screen; nothing sets it back to false.
	 */
	private boolean register_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_user_activity);
		showLeftButton("注册", R.xml.back_wihte_click);
		initWidget();
	}

	public void initWidget() {
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		userName = (EditText) findViewById(R.id.userName);
		password = (EditText) findViewById(R.id.password);
		email = (EditText) findViewById(R.id.email);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		// Closing waits for the alert animation to end, so the success message is seen before the
		// activity finishes.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (register_success) {
					RegisterActivity.finishactivity(RegisterActivity.this);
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
				// A null result from the action falls through to the generic registration error
				// message.
				StatusModel status = (StatusModel) userAction.getData();
				if (status != null) {
					// Only the status string "2002" counts as success; any other status shows the
					// text from status.getData() as the error.
					if ("2002".equals(status.getStatus())) {
						register_success = true;
						alertView.show(R.drawable.request_success,
								R.string.register_success);
					} else {
						alertView.show(R.drawable.network_error, status.getData());
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.register_error);
				}
				// Runs after every outcome, so the form is usable again after a failure.
				enableView();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			// A failed check has already shown its own toast inside checkInput, so nothing more
			// happens here.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this,
						userName.getWindowToken());
				// Without a network the request is not sent and only a toast is shown.
				if (UIApplication.application.isHasNetWork()) {
					alertView.showProgress(R.string.status_sending);
					// Values are trimmed exactly as checkInput trimmed them, so what is sent
					// matches what was validated.
					userAction.register(userName.getText().toString().trim(),
							password.getText().toString().trim(), email
									.getText().toString().trim());
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Name and password are disabled, while email, the register button and btnBack are only made
	 * non-clickable.
	 */
	public void disableView() {
		userName.setEnabled(false);
		password.setEnabled(false);
		email.setClickable(false);
		btnRegister.setClickable(false);
		btnBack.setClickable(false);
	}

	public void enableView() {
		userName.setEnabled(true);
		password.setEnabled(true);
		email.setClickable(true);
		btnRegister.setClickable(true);
		btnBack.setClickable(true);
	}

	/** 检查用户名、密码和邮箱 */
	public boolean checkInput() {
		// Checks run in the order name, password, email and stop at the first failure, showing one
		// toast for it; for example a valid name with a 5-character password reports only the
		// password length and never looks at the email. Lengths are measured after trim, so "  ab
		// " counts as 2.
		boolean success = false;
		String name = userName.getText().toString().trim();
		// Allowed range is 1 to 20 characters inclusive; empty input fails here before the pattern
		// check.
		if (name.length() < 1 || name.length() > 20) {
			ToastView.showToast("用户名长度,1至20个字符之间");
		} else if (!ValidateInputUtil.checkUserName(name)) {
			ToastView.showToast(R.string.userNameError);
		} else {
			String pwd = password.getText().toString().trim();
			// Password must be 6 to 30 characters inclusive before its character check.
			if (pwd.length() < 6 || pwd.length() > 30) {
				ToastView.showToast(R.string.pwd_len_error);
			} else if (!ValidateInputUtil.checkInput(pwd)) {
				ToastView.showToast("亲，密码由字母 数字或 下划线组成");
			} else {
				String emString = email.getText().toString().trim();
				// Email length must be 6 to 30 characters before its format check.
				if (emString.length() < 6 || emString.length() > 30) {
					ToastView.showToast("注册邮箱长度,6至30个字符之间");
				} else if (!ValidateInputUtil.checkEmail(emString)) {
					ToastView.showToast(R.string.input_emial_error);
				} else {
					success = true;
				}
			}
		}

		return success;
	}
}
