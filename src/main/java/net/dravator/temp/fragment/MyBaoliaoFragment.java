/*
 * Shows a logged-in user's news entries for one module, along with a placeholder panel that either
 * asks the user to log in or says there is no data, and an upload button. Every onResume checks
 * the login state again. When logged in, it shows the upload button, enables pull-to-refresh and
 * starts a refresh. When logged out, it shows the login panel and disables pull-to-refresh.
 * onActivityCreated restores mid, action and moduleType and builds the adapter and action, which
 * onResume's refresh then relies on.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.ShootUploadActivity;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 类功能介绍：报料页面
 */

public class MyBaoliaoFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	/**
	 * Both panels are switched only through showDefaultBaoliao.
	 */
	private RelativeLayout rayLoginBaoliao;
	private RelativeLayout rayDefaultBaoliao;

	private TextView tvNodataBaoliao;
	private ImageButton btnLoginBaoliao;

	private NewsModleAdapter newsModleAdapter;
	private NewsModelAction newsModelAction;

	private ImageButton ibtnUpload;

	private String mid;
	private String action;
	private String moduleType;

	/**
	 * Also stores the values in arguments, because onActivityCreated reads them back from there.
	 */
	public MyBaoliaoFragment(String mid, String action, String moduleType) {
		super();
		this.mid = mid;
		this.action = action;
		this.moduleType = moduleType;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("mid", mid);
		args.putString("action", action);
		args.putString("moduleType", moduleType);
		setArguments(args);
	}

	public MyBaoliaoFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.my_baoliao_layout, null);
		super.initXListView(layoutView);
		initDefaultBaoliao(layoutView);
		return layoutView;
	}

	/**
	 * 功能说明：初始化默认报料
	 */
	private void initDefaultBaoliao(View layoutView) {
		// Fills the inherited alertView from this layout; onLoadData uses it for the offline
		// alert.
		alertView = (UIAlertView) layoutView.findViewById(R.id.alertView);
		rayDefaultBaoliao = (RelativeLayout) layoutView
				.findViewById(R.id.rayBaoliao);
		rayLoginBaoliao = (RelativeLayout) layoutView
				.findViewById(R.id.rayLoginBaoliao);
		tvNodataBaoliao = (TextView) layoutView
				.findViewById(R.id.tv_nodata_baoliao);

		btnLoginBaoliao = (ImageButton) layoutView.findViewById(R.id.btnLogin);
		ibtnUpload = (ImageButton) layoutView.findViewById(R.id.ibtnUpload);

		btnLoginBaoliao.setOnClickListener(this);
		ibtnUpload.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a login made in LoginActivity takes effect on return, and the
		// list reloads each time.
		initBaoliaoData();
	}

	/**
	 * 功能说明：初始化报料数据
	 */
	private void initBaoliaoData() {
		// Logged in: the placeholder shows its no-data text until data arrives. Logged out: it
		// shows the login panel and no request is made.
		if (UIApplication.getInstance().getUserModel() != null) {
			showDefaultBaoliao(true, false);
			ibtnUpload.setVisibility(View.VISIBLE);
			listView.setPullRefreshEnable(true);
			startRefresh();
		} else {
			showDefaultBaoliao(true, true);
			ibtnUpload.setVisibility(View.GONE);
			listView.setPullRefreshEnable(false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mid = getArguments().getString("mid");
		action = getArguments().getString("action");
		moduleType = getArguments().getString("moduleType");
		// Binds imgUrl and title; the views are paired with the field names by position.
		newsModleAdapter = new NewsModleAdapter(getActivity(),
				R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg,
						R.id.tvNewsTxt, R.id.videoPlay }, NewsModel.class,
				new String[] { "imgUrl", "title" });
		setAdater(newsModleAdapter);
		newsModelAction = new NewsModelAction(getActivity());

		newsModelAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Unlike the other branch, stopRefresh runs after the views are updated here.
				Object obj = newsModelAction.getData();
				if (obj != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) obj;
					if (alNews != null && alNews.size() > 0) {
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					// Any non-null response hides the placeholder, even when the list it holds is
					// empty.
					showDefaultBaoliao(false, false);
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
					if (isRefresh && hasNoData(newsModleAdapter)) {
						// On a refresh that returns no data and leaves the adapter empty, the
						// placeholder comes back with its no-data text.
						showDefaultBaoliao(true, false);
					}

				}

			}
		});
	}

	/**
	 * 功能说明：显示默认报料
	 */
	private void showDefaultBaoliao(boolean showDefaultBaoliao, boolean rayLogin) {
		// (true, true) shows the panel with the login area; (true, false) shows the panel with the
		// no-data text; with false, the panel is hidden and rayLogin is ignored.
		if (showDefaultBaoliao) {
			rayDefaultBaoliao.setVisibility(View.VISIBLE);
			if (rayLogin) {
				rayLoginBaoliao.setVisibility(View.VISIBLE);
				tvNodataBaoliao.setVisibility(View.GONE);
			} else {
				rayLoginBaoliao.setVisibility(View.GONE);
				tvNodataBaoliao.setVisibility(View.VISIBLE);
			}
		} else {
			rayDefaultBaoliao.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// The request is built and run even without network; the network alert is shown only after
		// execute has been called.
		HashMap<String, Object> parMap = new HashMap<String, Object>();
		parMap.put("action", action);
		parMap.put("pageSize", "15");
		parMap.put("mid", mid);
		parMap.put("moduleType", moduleType);
		newsModelAction.setRequestParams(parMap);
		newsModelAction.execute(isRefresh);
		if (!UIApplication.application.isHasNetWork()) {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The list position is one higher than the adapter index. Any exception from the
			// lookup or the navigation is caught and ignored, so such a click does nothing.
			NewsModel newsModel = newsModleAdapter.getItem(position - 1);
			TemplateTypes.skipToDetail(view.getContext(), newsModel);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnUpload:
			// Login is checked again here. The bundle gives the upload screen a title, isExposure
			// set to true, and this fragment's mid.
			if (UIApplication.application.getUserModel() == null) {
				ToastView.showToast("请先登录!");
				LoginActivity.launcher(getActivity());
			} else {
				Bundle eBundle = new Bundle();
				eBundle.putString("title", "报料上传");
				eBundle.putBoolean("isExposure", true);
				eBundle.putString("mid", mid);
				ShootUploadActivity.launcher(getActivity(),
						ShootUploadActivity.class, eBundle);
			}
			break;
		case R.id.btnLogin:
			LoginActivity.launcher(getActivity());
			break;
		default:
			break;
		}
	}
}
