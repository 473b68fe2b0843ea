/*
 * Shows a multi-column image feed for the id in mid and lets a logged-in user shoot or pick a
 * photo to upload. The constructor puts mid into the arguments. onActivityCreated reads it back
 * and calls initData, which builds the adapter, TakePhotoAction and GetSysMedia and then starts a
 * refresh. onLoadData configures the action with mid and executes it, and the action's
 * onPostExecute replaces or extends the adapter depending on isRefresh. The upload path runs from
 * the floating camera button to the media chooser, then through GetSysMedia into onActivityResult,
 * which hands the picked media to the upload screen.
 */
package net.dravator.temp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.ShootUploadActivity;
import net.dravator.temp.adapter.MultiColumnImageListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.ListGestureEvent;
import net.dravator.temp.view.UIMediaChoiceView;
import net.dravator.temp.view.UIUploadCameraView;

/**
 * 拍客
 */
public class PaikeFragment extends BaseMultiColumnImageFragment {

	/**
	 * Loads feed pages. It is created in initData, so onLoadData and the result listener depend on
	 * onActivityCreated having run first.
	 */
	private TakePhotoAction takePhotoAction;
	private MultiColumnImageListAdapter multiColumnImageListAdapter;

	private GetSysMedia getSysMedia;// 拍类操作类
	private FrameLayout shootCameraLeadLayout;
	private UIUploadCameraView uploadCameraView;
	private UIMediaChoiceView mediaChoiceView;// 选择底部封装view

	/**
	 * Query id for the feed. It is re-read from the "mid" argument in onActivityCreated, so the
	 * value also holds after the fragment is rebuilt through the no-arg constructor.
	 */
	String mid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;

	}

	public UIMediaChoiceView getMediaChoiceView() {
		return mediaChoiceView;
	}

	public GetSysMedia getGetSysMedia() {
		return getSysMedia;
	}

	public PaikeFragment(String mid) {
		this.mid = mid;

		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	/**
	 * Leaves mid unset. onActivityCreated reads getArguments() unconditionally, so a fragment
	 * built this way needs its arguments set before it is attached.
	 */
	public PaikeFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.multi_column_image_list_layout, null);
		super.initMultiColumnImageListView(view);
		super.initNotDataView(view);

		shootCameraLeadLayout = (FrameLayout) view.findViewById(R.id.shootCameraLeadLayout);
		uploadCameraView = (UIUploadCameraView) view.findViewById(R.id.uploadCameraView);
		// A null user model counts as logged out: the user gets a toast and the login screen
		// instead of the media chooser.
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

		// mediaChoiceView is assigned after the listener above is set; that is fine because the
		// listener only reads the field when clicked.
		mediaChoiceView = (UIMediaChoiceView) view.findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
			@Override
			public void choice(int type) {
				if (type == UIMediaChoiceView.MEDIA_TYPE_CAMERA) {
					// Camera and album both hand their result back through onActivityResult.
					// getSysMedia is created later in initData, which runs before any user tap can
					// reach here.
					getSysMedia.getPhotoFromCamera();
				} else if (type == UIMediaChoiceView.MEDIA_TYPE_ALBUM) {
					getSysMedia.getPhotoFromSdCard();
				}
			}
		});

		initScrollListener(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mid = getArguments().getString("mid");
		initData();
	}

	public void initScrollListener(View view) {
		// multiImageColumnListView comes from initMultiColumnImageListView, so this must run after
		// it. Image loading is paused while the list is flung or dragged and resumed only when it
		// goes idle, so thumbnails load once scrolling stops.
		multiImageColumnListView.setOnScrollListener(new AbMultiColumnBaseAbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_FLING) {
					UIApplication.application.getImageLoader().pauseWork(true);
				} else if (scrollState == SCROLL_STATE_IDLE) {
					UIApplication.application.getImageLoader().pauseWork(false);
				} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					UIApplication.application.getImageLoader().pauseWork(true);
				}
			}

			@Override
			public void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * The adapter and action are set up before startRefresh is called, so the first result has
	 * somewhere to land.
	 */
	private void initData() {
		multiColumnImageListAdapter = new MultiColumnImageListAdapter(getActivity());
		setAdater(multiColumnImageListAdapter);

		takePhotoAction = new TakePhotoAction(getActivity());
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("all")
			@Override
			public void onPostExecute() {
				// The refresh indicator is stopped whatever the outcome.
				stopRefresh();
				Object object = takePhotoAction.getData();
				if (object != null) {
					final ArrayList<ImgModel> alNews = (ArrayList<ImgModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// A refresh clears the adapter before adding, so the new page replaces
							// the old items; a load-more appends. For example, 20 items from a
							// refresh followed by a next page of 20 leaves 40 in the adapter.
							if (isRefresh) {
								multiColumnImageListAdapter.clear();
							}
							multiColumnImageListAdapter.addItemLast(alNews, true);

						}

					}
					// size stays 0 for an empty list, and that count is what hasGirdViewNextPage
					// judges to decide whether load-more is shown.
					showLoadMore(takePhotoAction.hasGirdViewNextPage(size));
					uiNotDataView.gone();
					// The one-time guide is checked only after a non-null response.
					checkNewLead();
				} else {
					// On null data, the empty view appears only for a refresh with nothing in the
					// adapter, so a failed load-more keeps the existing items on screen.
					if (isRefresh && hasNoData(multiColumnImageListAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});

		getSysMedia = new GetSysMedia(getActivity());
		startRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The first time the saved flag is false, the guide overlay is shown and the flag is saved as
	 * true straight away. The guide therefore appears once, even if it is never tapped, and later
	 * calls only hide it.
	 */
	public void checkNewLead() {
		boolean newLead = SharedPreferencesDao.getShootLead(getActivity());
		if (newLead) {
			shootCameraLeadLayout.setVisibility(View.GONE);
		} else {
			shootCameraLeadLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					shootCameraLeadLayout.setVisibility(View.GONE);
					// Returning true consumes the touch, so the tap that dismisses the overlay
					// does not reach the list beneath it.
					return true;
				}
			});
			shootCameraLeadLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveShootLead(getActivity(), true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GetSysMedia decides whether this result is a capture it started; a null return means
		// nothing further happens.
		MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode, resultCode, data);
		if (mediaEntity != null) {
			// The media is passed through the application-wide "media" param, because the upload
			// screen is launched with no extras.
			UIApplication.application.setParam("media", mediaEntity);
			mediaChoiceView.hiden();
			// 上传页
			ShootUploadActivity.launcher(getActivity(), ShootUploadActivity.class, null);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			// Sets up the request for mid before execute runs it with the current refresh flag.
			takePhotoAction.getConventientlyShoot(mid);
			takePhotoAction.execute(isRefresh);
		} else {
			// Offline: the spinner stops, a network alert is shown, and the empty view appears
			// only if the adapter holds nothing.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(multiColumnImageListAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	public boolean back() {
		return mediaChoiceView.back();
	}

	public UIUploadCameraView getUploadCameraView() {
		return uploadCameraView;
	}

	/**
	 * A top-to-down gesture shows the upload button and the opposite direction hides it.
	 */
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

}
