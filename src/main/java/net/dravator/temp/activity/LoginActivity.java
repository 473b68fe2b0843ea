/*
 * Runs a login form with account and password. checkInput validates the fields, then
 * UserAction.login sends the request while the form is disabled. The TaskListener reads the status
 * from the response and shows a success or error alert. Only on success does the alert's
 * end-of-animation callback set a result and finish the page. Callers start the page through
 * launcher and receive the result under LOGIN_REQUESTCODE.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used both as the request code in launcher and as the result code passed to setResult.
	 */
	public static final int LOGIN_REQUESTCODE = 1;

	/**
	 * Set to the newest instance in onCreate. onDestroy clears it only when it still points to the
	 * instance being destroyed.
	 */
	public static LoginActivity loginActivity;

	private EditText etAccount;
	private EditText etUserPwd;
	private Button btnUserLogin;
	private ImageButton ibtnForgetPwd;
	private Button btnRegister;
	private TextView tvAlertError;
	private KeyboardManager softKeyboardManager;

	private UserAction userAction;

	private UIAlertView alertView;
	private boolean get_code_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		showLeftButton("登 录", R.xml.back_wihte_click);

		initWidget();
		loginActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginActivity == this) { // 关闭后不再持有已销毁的页面
			loginActivity = null;
		}
	}

	/**
	 * context must be an Activity, since it is cast to one both for startActivityForResult and for
	 * the transition.
	 */
	public static void launcher(Context context) {

		final Intent intent = new Intent(context, LoginActivity.class);
		((Activity) context).startActivityForResult(intent, LOGIN_REQUESTCODE);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget() {

		ibtnForgetPwd = (ImageButton) findViewById(R.id.ibtnForgetPwd);
		ibtnForgetPwd.setOnClickListener(this);

		btnUserLogin = (Button) findViewById(R.id.btnUserLogin);
		btnUserLogin.setOnClickListener(this);

		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);

		etAccount = (EditText) findViewById(R.id.etPhoneNum);
		etUserPwd = (EditText) findViewById(R.id.etUserPwd);
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);

		softKeyboardManager = KeyboardManager.getStance();

		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// This runs every time the alert animation stops. Only after a success status does
				// it return "login" = "success" and close the page.
				if (get_code_success) {
					Intent intent = new Intent();
					intent.putExtra("login", "success");
					setResult(LOGIN_REQUESTCODE, intent);
					finishactivity(LoginActivity.this);
				}
			}
		});

		userAction = new UserAction(this);

		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Disabling the inputs and buttons while the request runs blocks a second login
				// attempt.
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = userAction.getData();
				if (object != null) {
					UserModelList userModelList = (UserModelList) object;
					String strStatus = "";
					// A missing or empty status is treated as "0", which falls into the default
					// error branch.
					if (TextUtils.isEmpty(userModelList.getStatus())) {
						strStatus = "0";
					} else {
						strStatus = userModelList.getStatus();
					}

					try {
						int status = Integer.parseInt(strStatus);
						switch (status) {
						// 2002 is the only status that counts as success.
						case 2002:
							get_code_success = true;
							alertView.show(R.drawable.request_success,
									R.string.login_success);
							break;

						default:
							alertView.show(R.drawable.network_error,
									R.string.login_error);
							break;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.login_error);
				}

				// The controls are re-enabled after every response, success or not.
				enableView();
			}
		});
	}

	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			RegisterActivity.launcher(LoginActivity.this, RegisterActivity.class, null);
			break;
		case R.id.ibtnForgetPwd:
			ForgetPwdActivity.launcher(LoginActivity.this, ForgetPwdActivity.class, null);
			break;
		case R.id.btnUserLogin:

			// Validation, hiding the keyboard and the network check all happen before anything is
			// sent. Without a network only a toast appears.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(LoginActivity.this,
						etAccount.getWindowToken());
				if (UIApplication.application.isHasNetWork()) {
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					userAction.login(etAccount.getText().toString().trim(),
							etUserPwd.getText().toString().trim());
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
	 * 禁止界面交互控件
	 */
	public void disableView() {
		etAccount.setEnabled(false);
		etUserPwd.setEnabled(false);

		btnRegister.setClickable(false);
		btnUserLogin.setClickable(false);
		ibtnForgetPwd.setClickable(false);
		btnBack.setClickable(false);
	}

	/**
	 * 启用界面交互控件
	 */
	public void enableView() {
		etAccount.setEnabled(true);
		etUserPwd.setEnabled(true);

		btnRegister.setClickable(true);
		btnUserLogin.setClickable(true);
		ibtnForgetPwd.setClickable(true);
		btnBack.setClickable(true);
	}

	/**
	 * 检查用户输入
	 */
	public boolean checkInput() {
		// Returns true only when the account is non-empty and the password is non-empty, 6 to 30
		// characters after trimming, and accepted by ValidateInputUtil.checkUserName.
		boolean result = false;

		if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
			ToastView.showToast("请输入账号");
		} else {

			String pwd = etUserPwd.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				setErrorAlert(R.string.input_pwd);
			} else if (pwd.length() >= 6 && pwd.length() <= 30) {
				if (!ValidateInputUtil.checkUserName(pwd)) {
					ToastView.showToast("亲，密码由字母 数字或 下划线组成");
				} else {
					result = true;
				}
			} else {
				setErrorAlert(R.string.pwd_len_error);
			}
		}

		return result;
	}
}
