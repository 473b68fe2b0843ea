/*
 * Side menu showing the app version, login state and weather, with shortcuts to login, settings,
 * saved items and two web pages. onActivityCreated rebuilds a UserModel from the saved preferences
 * when a user name is stored and puts it into the application. onResume then redraws the name and
 * avatar from that shared model each time the menu comes back. Clicks are routed by view id in
 * onClick, and setCurrentWeather is the entry point for showing a temperature and icon.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.activity.CollectionNewsActivity;
import net.dravator.temp.activity.SettingActivity;
import net.dravator.temp.activity.WapDetailActivity;
import net.dravator.temp.adapter.WeatherAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.LoginHelper;

public class RightMenuFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout llSettingLayout;
	private RelativeLayout llWeatherLayout;
	private RelativeLayout llCollectionLayout;
	private RelativeLayout llWeiboLayout;
	private ImageButton ibtnUserHead;
	private ImageView ivWeatherImg;
	private TextView tvWeather;
	private TextView tvAppVer;
	private TextView tvUserLogin;
	private ArrayList<WeatherModel> arrayList;

	public RightMenuFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.right_menu_layout, null);
		tvAppVer = (TextView) view.findViewById(R.id.tvAppVer);
		tvUserLogin = (TextView) view.findViewById(R.id.tvUserLogin);
		llSettingLayout = (RelativeLayout) view.findViewById(R.id.llSettingLayout);
		llSettingLayout.setOnClickListener(this);
		llWeatherLayout = (RelativeLayout) view.findViewById(R.id.llWeatherLayout);
		llWeatherLayout.setOnClickListener(this);
		llCollectionLayout = (RelativeLayout) view.findViewById(R.id.llCollectionLayout);
		llCollectionLayout.setOnClickListener(this);
		ibtnUserHead = (ImageButton) view.findViewById(R.id.ibtnUserHead);
		ibtnUserHead.setOnClickListener(this);
		tvWeather = (TextView) view.findViewById(R.id.tvWeather);
		ivWeatherImg = (ImageView) view.findViewById(R.id.ivWeatherImg);
		llWeiboLayout = (RelativeLayout) view.findViewById(R.id.llWeiboLayout);
		llWeiboLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shown with a "V " prefix, for example versionName 2.1 becomes "V 2.1".
		tvAppVer.setText("V " + PackageUtil.getPackageInfo().versionName);
		String account = SharedPreferencesDao.getUserName(getActivity());
		// With no saved name (null or empty), no user is restored here and the label keeps its
		// layout text.
		if (!TextUtils.isEmpty(account)) {
			UserModel userEntity = new UserModel();
			userEntity.setUserName(account);
			userEntity.setUserId(SharedPreferencesDao.getUserId(getActivity()));
			userEntity.setEmail(SharedPreferencesDao.getUserEmail(getActivity()));
			// Other screens read the login state from this application model, so restoring it here
			// marks the user as logged in.
			UIApplication.application.setUserModel(userEntity);
			tvUserLogin.setText(userEntity.getUserName());
		}

		UIApplication.application.isHasNetWork();
	}

	/**
	 * Uses views found in onCreateView, so it has to be called after that. A temperature of "25"
	 * is shown as "天气25".
	 */
	public void setCurrentWeather(WeatherModel weatherItemEntity) {
		tvWeather.setText("天气" + weatherItemEntity.getTemp());
		WeatherAdapter.setWeatherImg(ivWeatherImg, weatherItemEntity.getImg());
	}

	/**
	 * A user in the application gives the name and the logged-in avatar; otherwise the default
	 * login text and the clickable head background are shown.
	 */
	public void setUserName() {
		UserModel userEntity = UIApplication.application.getUserModel();
		if (userEntity != null) {
			tvUserLogin.setText(userEntity.getUserName());
			ibtnUserHead.setBackgroundResource(R.drawable.login_success);
		} else {
			tvUserLogin.setText(R.string.user_login);
			ibtnUserHead.setBackgroundResource(R.xml.user_head_click);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setUserName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnUserHead:
			LoginHelper.login(getActivity(), true);
			break;

		case R.id.llSettingLayout:
			SettingActivity.launcher(getActivity(), SettingActivity.class, null);
			break;

		case R.id.llCollectionLayout:
			CollectionNewsActivity.launcher(getActivity(), CollectionNewsActivity.class, null);
			break;

		case R.id.llWeatherLayout:
			// The stored list is handed to the application under "weather" before the weather page
			// opens.
			UIApplication.application.setParam("weather", arrayList);
			// Opens a fixed weather page in the in-app web screen.
			WapDetailActivity.wapLauncher(getActivity(), "天气", "http://app.news.example/content/weather/default.aspx?code=101210504");
			break;
		case R.id.llWeiboLayout:
			// Opens a second fixed page in the same web screen.
			WapDetailActivity.wapLauncher(getActivity(), "微博", "http://m.weibo.cn/u/1000000000?rl=9&luicode=20000061&lfid=1000000000000000");
			break;
		default:
			break;
		}
	}
}
