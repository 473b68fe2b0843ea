/*
 * Shows a paged news list fetched through a NewsModelAction, and lets a logged-in user pick a
 * photo from the camera or album to send to an upload screen. onActivityCreated reads action, mid
 * and showModuleType back from the arguments bundle. initData then builds the adapter and action
 * and calls startRefresh. onLoadData sends those three values as request parameters, and the task
 * listener fills the adapter when the request ends. The camera button opens the media chooser, the
 * chooser hands off to GetSysMedia, and onActivityResult passes the chosen media on to
 * ShootUploadActivity.
 */
package net.dravator.temp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.ListGestureEvent;
import net.dravator.temp.view.UIMediaChoiceView;
import net.dravator.temp.view.UIUploadCameraView;

/**
 * 主要功能描述:随手拍fragment
 */
public class ExposureFragment extends BaseFragment {
	// 下载动作
	private NewsModelAction newModelAction;
	// 数据适配器
	private NewsModleAdapter newsModleAdapter;
	/**
	 * Floating camera button; ListScrollListener shows it when the list scrolls from top to bottom
	 * and hides it otherwise.
	 */
	private UIUploadCameraView uploadCameraView;
	private UIMediaChoiceView mediaChoiceView;
	/**
	 * Assigned only in initData, so the chooser callbacks and onActivityResult depend on
	 * onActivityCreated having run first.
	 */
	private GetSysMedia getSysMedia;// 获取照片与视频
	/**
	 * These three are sent as request parameters. They are reassigned from the arguments bundle in
	 * onActivityCreated, so values set only through fields or setMid are replaced there.
	 */
	private String action;
	private String mid;
	private String showModuleType;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * Used when the system recreates the fragment; the values then come only from the arguments
	 * bundle.
	 */
	public ExposureFragment() {
		super();
	}

	/**
	 * Stores the values both in fields and in arguments, because onActivityCreated reads them back
	 * from the arguments.
	 */
	public ExposureFragment(String action, String mid, String showModuleType) {
		super();
		this.action = action;
		this.mid = mid;
		this.showModuleType = showModuleType;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("action", action);
		args.putString("mid", mid);
		args.putString("showModuleType", showModuleType);
		setArguments(args);
	}

	/**
	 * 功能描述：媒体选择 类型：get
	 */
	public UIMediaChoiceView getMediaChoiceView() {
		return mediaChoiceView;
	}

	/**
	 * 功能描述：获取手机图库与照相机类 类型：get
	 */
	public GetSysMedia getGetSysMedia() {
		return getSysMedia;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layoutView = inflater.inflate(R.layout.news_page_item_layout,
				null);
		super.initXListView(layoutView);
		super.initNotDataView(layoutView);
		uploadCameraView = (UIUploadCameraView) layoutView
				.findViewById(R.id.uploadCameraView);
		// With no user model the button shows a toast and opens LoginActivity; otherwise it opens
		// the chooser. mediaChoiceView is assigned below in this same method, before any click can
		// arrive.
		uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {

			@Override
			public void click() {
				if (UIApplication.application.getUserModel() == null) {
					ToastView.showToast("请先登录!");
					LoginActivity.launcher(getActivity());
				} else {
					mediaChoiceView.show();
				}

			}
		});
		mediaChoiceView = (UIMediaChoiceView) layoutView
				.findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {

			@Override
			public void choice(int choiceType) {
				// Camera and album go to the matching GetSysMedia call; any other choice type does
				// nothing.
				if (choiceType == UIMediaChoiceView.MEDIA_TYPE_CAMERA) {
					getSysMedia.getPhotoFromCamera();
				} else if (choiceType == UIMediaChoiceView.MEDIA_TYPE_ALBUM) {
					getSysMedia.getPhotoFromSdCard();
				}

			}
		});
		return layoutView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read before initData so that the first onLoadData already has the request values.
		action = getArguments().getString("action");
		mid = getArguments().getString("mid");
		showModuleType = getArguments().getString("showModuleType");
		initData();
	}

	/**
	 * 功能描述：初始化数据
	 */
	private void initData() {
		// Column ids and field names are paired by position: imgUrl to ivNewsImg, title to
		// tvNewsTxt, description to tvNewssummary.
		newsModleAdapter = new NewsModleAdapter(getActivity(),
				R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg,
						R.id.tvNewsTxt, R.id.tvNewssummary }, NewsModel.class,
				new String[] { "imgUrl", "title", "description" });
		setAdater(newsModleAdapter);
		newModelAction = new NewsModelAction(getActivity());
		newModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Stops the refresh indicator first, so it ends on both the data and the no-data
				// branch.
				stopRefresh();
				Object obj = newModelAction.getData();
				if (obj != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) obj;
					if (alNews != null && alNews.size() > 0) {
						// A refresh replaces the list, while a load-more appends the new page to
						// the existing items.
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					// Asks the action whether another page follows, given this response's item
					// count, and shows or hides load-more to match.
					showLoadMore(newModelAction.hasNextPage(alNews.size()));
					uiNotDataView.gone();
				} else {
					// The empty view appears only on a refresh with an empty adapter, so a failed
					// load-more leaves the loaded items on screen.
					if (isRefresh && hasNoData(newsModleAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}

			}
		});

		// 获取照片与视频类
		getSysMedia = new GetSysMedia(getActivity());
		// Runs last, because the listener and adapter must be set up before the first load starts.
		startRefresh();

	}

	public class ListScrollListener implements ListGestureEvent.ScrollOrientationListener {

		@Override
		public void orientation(boolean topToDown) {
			if (topToDown) {
				uploadCameraView.show();
			} else {
				uploadCameraView.hiden();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GetSysMedia turns the activity result into a MediaEntity; nothing happens when it
		// returns null.
		MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode,
				resultCode, data);
		if (mediaEntity != null) {
			// The media travels through the application-wide params under the key "media", since
			// the launch bundle passed below is null.
			UIApplication.application.setParam("media",
					mediaEntity);
			mediaChoiceView.hiden();
			ShootUploadActivity.launcher(getActivity(),
					ShootUploadActivity.class, null);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Offline, no request is sent: the refresh stops, a network alert is shown, and the empty
		// view appears only if the adapter has no items.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			HashMap<String, Object> parMap = new HashMap<String, Object>();
			parMap.put("action", action);
			// The page size is sent as the string "15", not as a number.
			parMap.put("pageSize", "15");
			parMap.put("mid", mid);
			parMap.put("moduleType", showModuleType);
			newModelAction.setRequestParams(parMap);
			newModelAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(newsModleAdapter)) {
				uiNotDataView.show();
			}
		}

	}

	/**
	 * 功能描述：返回响应事件
	 */
	public boolean back() {
		return mediaChoiceView.back();
	}

	/**
	 * 功能描述：获取照相机view 类型：get
	 */
	public UIUploadCameraView getUploadCameraView() {
		return uploadCameraView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		if (newsModleAdapter != null) {
			// The list position is one higher than the adapter index, so the first item is clicked
			// at position 1 and read at index 0.
			NewsModel newsModel = newsModleAdapter.getItem(position - 1);
			TemplateTypes.skipToDetail(view.getContext(), newsModel);
		}
	}
}
