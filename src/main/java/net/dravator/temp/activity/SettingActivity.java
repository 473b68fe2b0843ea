/*
 * Settings screen that restores a saved user into the application, shows login state, cache size,
 * app version and push preference, and routes each row button to its feature. initWdiget first
 * calls initUser so UIApplication holds a UserModel built from SharedPreferencesDao, and
 * settingLogState, run from onResume, switches the login row between change-password and login.
 * CacheSizeAction fills the size label once on creation, and CacheAction clears the cache while
 * the row buttons are made unclickable. Logging out removes the stored user fields and clears the
 * application's UserModel, while the push toggle keeps its current state in the button's tag.
 */
package net.dravator.temp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CacheAction;
import net.dravator.temp.action.CacheSizeAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.push.PushAcceptMsg;
import net.dravator.temp.update.UpdateApkVerUtil;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UIExitUserView;

/**
 * 设置
 */
@SuppressLint("ResourceAsColor")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton btnCollect;
	private ImageButton itbnClearCache;
	private ImageButton itbnUpdateVer;
	private ImageButton itbnLogin;
	private ImageButton itbnShare;
	private ImageButton itbnSuggess;
	private ImageButton itbnAbout;
	private UpdateApkVerUtil updateApkVerUtil;
	private boolean update = false;
	private ImageButton ibtnExitUser;
	private PushAcceptMsg pushAcceptMsg;
	private UIAlertView alertView;
	private CacheAction cacheAction;
	private CacheSizeAction cacheSizeAction;
	private ImageButton ibtnPush;
	private TextView tvCacheSize;
	private TextView tvAppVer;
	private ScrollView scrollView;
	private TextView tvUserName;
	private UIExitUserView exitUserView;
	private ImageButton itbnYinDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		showLeftButton("设 置", R.xml.back_wihte_click);
		initWdiget();
		initGestureEvent(scrollView, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		settingLogState();
	}

	/**
	 * Both branches use the same blue colour; only the label text and the logout button's
	 * visibility depend on whether UIApplication holds a UserModel. Running it from onResume
	 * refreshes the row after returning from the login or password screen.
	 */
	public void settingLogState() {
		UserModel userEntity = UIApplication.application.getUserModel();
		if (userEntity != null) {
			tvUserName.setTextColor(getResources().getColor(R.color.blue));
			tvUserName.setText("修改密码");
			ibtnExitUser.setVisibility(View.VISIBLE);
		} else {
			tvUserName.setTextColor(getResources().getColor(R.color.blue));
			ibtnExitUser.setVisibility(View.GONE);
			tvUserName.setText(R.string.login_label);
		}
	}

	public void initWdiget() {
		initUser();
		exitUserView = (UIExitUserView) findViewById(R.id.exitUserView);
		exitUserView.setExitUserListener(new UIExitUserView.IExitUserListener() {

			@Override
			public void exit() {
				// Removes the four stored user fields; initUser only rebuilds a user when a stored
				// email exists, so after this a later initUser leaves no user.
				SharedPreferencesDao.removeUserName(SettingActivity.this);
				SharedPreferencesDao.removeUserId(SettingActivity.this);
				SharedPreferencesDao.removeUserEmail(SettingActivity.this);
				SharedPreferencesDao.removeUserLevel(SettingActivity.this);
				update = true;
				// Clearing the model and then calling settingLogState switches the row back to
				// login and hides the logout button at once.
				UIApplication.application.setUserModel(null);
				settingLogState();
				exitUserView.hiden();
			}
		});
		cacheSizeAction = new CacheSizeAction(this);
		cacheSizeAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = cacheSizeAction.getData();
				// The result is shown by string concatenation, so a null result displays as
				// "null".
				tvCacheSize.setText(object + "");

			}
		});
		// onPostExecute writes tvCacheSize, which is assigned on the next line, so that callback
		// must not run before this method has gone past it.
		cacheSizeAction.execute(true);
		tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);

		ibtnPush = (ImageButton) findViewById(R.id.ibtnPush);
		ibtnPush.setOnClickListener(this);
		itbnLogin = (ImageButton) findViewById(R.id.itbnLogin);
		itbnLogin.setOnClickListener(this);
		itbnShare = (ImageButton) findViewById(R.id.itbnShare);
		itbnShare.setOnClickListener(this);
		itbnClearCache = (ImageButton) findViewById(R.id.itbnClearCache);
		itbnClearCache.setOnClickListener(this);
		itbnUpdateVer = (ImageButton) findViewById(R.id.itbnUpdateVer);
		itbnUpdateVer.setOnClickListener(this);
		itbnSuggess = (ImageButton) findViewById(R.id.itbnSuggess);
		itbnSuggess.setOnClickListener(this);
		itbnAbout = (ImageButton) findViewById(R.id.itbnAbout);
		itbnAbout.setOnClickListener(this);
		itbnYinDao = (ImageButton) findViewById(R.id.itbnYinDao);
		itbnYinDao.setOnClickListener(this);
		ibtnExitUser = (ImageButton) findViewById(R.id.ibtnExitUser);
		ibtnExitUser.setOnClickListener(this);
		btnCollect = (ImageButton) findViewById(R.id.btnCollect);
		btnCollect.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		tvAppVer = (TextView) findViewById(R.id.tvAppVer);
		tvAppVer.setText("V " + PackageUtil.getPackageInfo().versionName);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		updateApkVerUtil = new UpdateApkVerUtil();
		pushAcceptMsg = new PushAcceptMsg();
		// 检测是否接受消息设置
		boolean acceptMsg = pushAcceptMsg.isAcceptMsg(this);
		if (acceptMsg) {
			ibtnPush.setBackgroundResource(R.drawable.push_on);
			ibtnPush.setTag(true);
		} else {
			ibtnPush.setBackgroundResource(R.drawable.push_off);
			ibtnPush.setTag(false);
		}
		alertView = (UIAlertView) findViewById(R.id.alertView);
		cacheAction = new CacheAction(this);
		cacheAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Row buttons stay blocked until onPostExecute re-enables them; the label is then
				// set to "0.00M" without measuring the cache again.
				viewClickState(false);
				alertView.showProgress(R.string.clear_cache_progress);
			}

			@Override
			public void onPostExecute() {
				alertView.show(R.drawable.request_success,
						R.string.clear_cache_success);
				tvCacheSize.setText("0.00M");
				viewClickState(true);
			}
		});
	}

	/**
	 * Builds a UserModel only when a non-empty email is stored; otherwise the application's
	 * current model is left as it is.
	 */
	public void initUser() {
		String email = SharedPreferencesDao.getUserEmail(this);
		if (!TextUtils.isEmpty(email)) {
			UserModel userModel = new UserModel();
			userModel.setEmail(email);
			userModel.setUserId(SharedPreferencesDao.getUserId(this));
			userModel.setUserName(SharedPreferencesDao.getUserName(this));
			userModel.setLevel(SharedPreferencesDao.getUserLevel(this));
			UIApplication.application.setUserModel(userModel);
		}
	}

	/**
	 * btnCollect is not in this list, so it stays clickable during cache clearing.
	 */
	public void viewClickState(boolean state) {
		ibtnPush.setClickable(state);
		itbnLogin.setClickable(state);
		itbnShare.setClickable(state);
		itbnClearCache.setClickable(state);
		itbnUpdateVer.setClickable(state);
		itbnSuggess.setClickable(state);
		itbnAbout.setClickable(state);
		itbnYinDao.setClickable(state);
		ibtnExitUser.setClickable(state);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.itbnLogin:
			// Without a user this opens login; with a user it opens the change-password screen.
			if (UIApplication.application.getUserModel() == null) {
				LoginActivity.launcher(this);
			} else {
				launcher(this, UpdatePasswordActivity.class, null);
			}
			break;
		case R.id.btnCollect:
			CollectionNewsActivity.launcher(this,
					CollectionNewsActivity.class, null);
			break;
		case R.id.itbnShare:
			ShareUtil.getStance(this).shareSoft();
			break;
		case R.id.ibtnPush:
			// The tag holds the state before the click; for example true (on) switches to the off
			// icon, stores false and calls pushAccept with false.
			boolean push = (Boolean) ibtnPush.getTag();
			if (push) {
				ibtnPush.setBackgroundResource(R.drawable.push_off);
			} else {
				ibtnPush.setBackgroundResource(R.drawable.push_on);
			}
			ibtnPush.setTag(!push);
			pushAcceptMsg.pushAccept(this, !push);
			break;
		case R.id.itbnClearCache:
			cacheAction.execute(true);
			break;
		case R.id.itbnUpdateVer:
			// Update checks run only when the application reports a network; otherwise the network
			// error alert is shown.
			if (UIApplication.application.isHasNetWork()) {
				updateApkVerUtil.clickUpdateVerCheck(this);
			} else {
				alertView.show(R.drawable.network_error, R.string.network_error);
			}
			break;
		case R.id.itbnSuggess:
			SuggessActivity.launcher(this);
			break;
		case R.id.itbnAbout:
			WapDetailActivity.wapLauncher(this, "关于我们",
					"http://app.newsportal.example/content/about.aspx?appId=102");
			break;
		case R.id.itbnYinDao:
			Bundle bundle = new Bundle();
			bundle.putString("skipTag", "skipTag");
			launcher(this, NoviceGuideActivity.class, bundle);
			break;

		case R.id.ibtnExitUser:
			// Only opens the confirmation view; the stored user is cleared in its exit callback.
			exitUserView.show();
			break;
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The hardware back key and the left title button both finish through back() and return
		// true to mark the event as handled.
		back();
		return true;
	}

	@Override
	public boolean onClickLeft() {
		back();
		return true;
	}

	public void back() {
		SettingActivity.finishactivity(this);
	}

}
