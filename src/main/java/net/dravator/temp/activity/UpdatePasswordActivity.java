/*
 * Changes the signed-in user's password. A button click validates both fields locally, hides the
 * keyboard, checks the network and shows a progress alert, then sends the old and new passwords
 * with the current user id through UserAction. The task listener disables input while the request
 * runs, then reads the returned status: 2002 sets updateSuccess and shows a success alert. The
 * alert's end-of-animation callback finishes the activity only after that success.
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

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvAlertError;
	private EditText etOldPwd, etNewPwd;
	private KeyboardManager softKeyboardManager;
	private Button btnUpdate;
	private UserAction userAction;
	private UIAlertView alertView;
	/**
	 * Set only on status 2002; it is read when the alert animation ends to decide whether to close
	 * the screen.
	 */
	private boolean updateSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_activity);
		showLeftButton("修改密码", R.xml.back_wihte_click);
		initWidget();
	}

	public void initWidget() {
		btnUpdate = (Button) findViewById(R.id.btnRegister);
		btnUpdate.setOnClickListener(this);
		etOldPwd = (EditText) findViewById(R.id.etNickName);
		etNewPwd = (EditText) findViewById(R.id.etUserPwd);
		softKeyboardManager = KeyboardManager.getStance();
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (updateSuccess) {
					// Finishing waits for the alert animation to end, so the success message is
					// seen before the screen closes.
					UpdatePasswordActivity.finishactivity(UpdatePasswordActivity.this);
				}

			}
		});
		userAction = new UserAction(UpdatePasswordActivity.this);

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
					int result;
					// An empty status becomes "0", which falls to the default branch and shows the
					// server's data text.
					String status = TextUtils.isEmpty(statusEntity.getStatus()) ? "0"
							: statusEntity.getStatus();
					try {
						result = Integer.parseInt(status);
						switch (result) {
						case 2002:
							updateSuccess = true;
							alertView.show(R.drawable.request_success,
									R.string.update_success);
							break;

						default:
							alertView.show(R.drawable.network_error,
									statusEntity.getData());
							break;
						}

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					// A null result shows a generic failure alert.
					alertView.show(R.drawable.network_error, "修改失败");

				}
				// Input is re-enabled on every path, and the success path then waits for the alert
				// to finish the activity.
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
		String oldPwd, newPwd;
		switch (v.getId()) {
		case R.id.btnRegister:
			if (!checkInput()) {
				return;
			}
			softKeyboardManager.hidenSoftKeyboard(this,
					etOldPwd.getWindowToken());
			if (UIApplication.application.isHasNetWork()) {
				oldPwd = etOldPwd.getText().toString().trim();
				newPwd = etNewPwd.getText().toString().trim();
				// An earlier validation message is hidden before sending.
				tvAlertError.setVisibility(View.INVISIBLE);
				alertView.showProgress(R.string.status_sending);
				// The user id is read from the current user model at click time.
				userAction.updatePwd(UIApplication.getInstance().getUserModel().getUserId(),
						oldPwd, newPwd);
			} else {
				ToastView.showToast(R.string.network_error);
			}
			break;
		}
	}

	public void disableView() {
		etOldPwd.setEnabled(false);
		etNewPwd.setEnabled(false);
		btnUpdate.setClickable(false);
		// The back button is disabled too, so the screen cannot be left mid-request.
		btnBack.setClickable(false);
	}

	public void enableView() {
		etOldPwd.setEnabled(true);
		etNewPwd.setEnabled(true);
		btnUpdate.setClickable(true);
		btnBack.setClickable(true);
	}

	public boolean checkInput() {
		// Checks run in order, and only the first failure is shown.
		if (TextUtils.isEmpty(etOldPwd.getText().toString().trim())) {
			setErrorAlert(R.string.input_oldPwd);
			return false;
		}
		String pwd = etNewPwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			setErrorAlert(R.string.input_newPwd);
			return false;
		}
		// The limits are inclusive: 6 to 30 characters after trimming, so "abc12" (5) fails here.
		if (pwd.length() < 6 || pwd.length() > 30) {
			setErrorAlert(R.string.pwd_len_error);
			return false;
		}
		// After the length check, ValidateInputUtil decides which characters the new password may
		// contain.
		if (!ValidateInputUtil.checkInput(pwd)) {

			setErrorAlert(R.string.passwordError);
			return false;
		}

		return true;

	}
}
