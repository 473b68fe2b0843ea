/*
 * Shows a multi-column image grid for one item and lets a logged-in user add a photo from the
 * camera or the album. The upload button first checks for a logged-in user and then opens the
 * media chooser, which calls GetSysMedia. GetSysMedia's result arrives in onActivityResult, is
 * stored as the application param "media", and opens ShootUploadActivity with the item id as
 * "mid". Grid pages come from TakePhotoAction through onLoadData and its task listener. Image
 * loading pauses while the grid is flung or dragged, and a guide overlay is shown after a
 * successful load while its stored flag is still false.
 */
package net.dravator.temp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.adapter.MultiColumnImageListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.UIMediaChoiceView;
import net.dravator.temp.view.UIUploadCameraView;

/**
 * 定制拍摄
 */
public class CustomShootActivity extends BaseMultiColumnImageActivity implements
		View.OnClickListener {

	private MultiColumnImageListAdapter multiColumnImageListAdapter;

	private GetSysMedia getSysMedia;

	private UIMediaChoiceView mediaChoiceView;

	private TakePhotoAction takePhotoAction;

	private FrameLayout shootCameraLeadLayout;

	private Bundle bundle;
	String id;
	String title;

	private UIUploadCameraView uploadCameraView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_shoot_layout);
		initMultiColumnImageListView();
		initNotImgView();
		shootCameraLeadLayout = (FrameLayout) findViewById(R.id.shootCameraLeadLayout);
		uploadCameraView = (UIUploadCameraView) findViewById(R.id.uploadCameraView);
		// Without a user model the user is sent to login instead of the chooser.
		uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {
			
			@Override
			public void click() {
				if (UIApplication.application.getUserModel() == null) {
					ToastView.showToast("请先登录!");
					LoginActivity.launcher(CustomShootActivity.this);
				} else {
					mediaChoiceView.show();
				}	
			}
		});
		
		// title and id default to empty strings when the extras lack them; id is later used both
		// for the grid request and for the upload screen.
		bundle = getIntent().getExtras();
		title = bundle.getString("title") == null ? "" : bundle
				.getString("title");
		id = bundle.getString("id") == null ? "" : bundle.getString("id");
		showLeftButton(title, R.xml.white_back_click);
		setTitleTextColor(Color.parseColor("#FFFFFF"));
		setTitleBackgroundRes(R.drawable.home_title_bg);
		mediaChoiceView = (UIMediaChoiceView) findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
			@Override
			public void choice(int type) {
				// Choice types other than camera and album are ignored.
				if (type == UIMediaChoiceView.MEDIA_TYPE_CAMERA) {
					getSysMedia.getPhotoFromCamera();
				} else if (type == UIMediaChoiceView.MEDIA_TYPE_ALBUM) {
					getSysMedia.getPhotoFromSdCard();
				}
			}
		});

		initGestureEvent(listView, this);
		initScrollListener();
		initData();
	}

	private void initData() {
		multiColumnImageListAdapter = new MultiColumnImageListAdapter(this);
		setAdater(multiColumnImageListAdapter);
		takePhotoAction = new TakePhotoAction(this);
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object obj = takePhotoAction.getData();
				if (obj != null) {
					ArrayList<ImgModel> alNews = (ArrayList<ImgModel>) obj;
					int count = 0;
					if (alNews != null) {
						count = alNews.size();
						if (count > 0) {
							if (isRefresh) {
								multiColumnImageListAdapter.clear();
							}
							// On a refresh the grid is cleared first; otherwise the new images are
							// added after the current ones.
							multiColumnImageListAdapter.addItemLast(alNews,
									true);

						}
					}
					// hasGirdViewNextPage receives count, which is 0 for an empty or null page.
					showLoadMore(takePhotoAction.hasGirdViewNextPage(count));
					uiNotDataView.gone();
					checkNewLead();
				} else {
					if (isRefresh
							&& hasNoData(multiColumnImageListAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});

		loadData(multiColumnImageListAdapter);
		// Created after loadData; only the chooser callback and onActivityResult use it, and both
		// run later.
		getSysMedia = new GetSysMedia(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initScrollListener() {
		multiImageColumnListView
				.setOnScrollListener(new AbMultiColumnBaseAbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(
							AbMultiColumnBaseAbsListView view, int scrollState) {

						// Loader work is paused during fling and touch scroll and resumed only
						// when the grid comes to rest.
						if (scrollState == SCROLL_STATE_FLING) {
							UIApplication.application.getImageLoader()
									.pauseWork(true);
						} else if (scrollState == SCROLL_STATE_IDLE) {
							UIApplication.application.getImageLoader()
									.pauseWork(false);
						} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
							UIApplication.application.getImageLoader()
									.pauseWork(true);
						}
					}

					@Override
					public void onScroll(AbMultiColumnBaseAbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			// getConventientlyShoot(id) prepares the request for this item before execute runs it
			// with the current refresh flag.
			takePhotoAction.getConventientlyShoot(id);
			takePhotoAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(multiColumnImageListAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	public void checkNewLead() {
		// The stored flag is true once the guide has been shown. If it is false, the overlay is
		// shown, any touch dismisses it, and the flag is saved at once, so any later successful
		// load reads true and hides the overlay.
		boolean isFirst = SharedPreferencesDao.getShootLead(this);
		if (isFirst) {
			shootCameraLeadLayout.setVisibility(View.GONE);
		} else {
			shootCameraLeadLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					shootCameraLeadLayout.setVisibility(View.GONE);
					return true;
				}
			});
			shootCameraLeadLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveShootLead(this, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GetSysMedia turns the camera or album result into a MediaEntity; when it returns null
		// nothing happens and the chooser stays as it is.
		MediaEntity mEntity = getSysMedia.onActivityResult(requestCode,
				resultCode, data);
		if (mEntity != null) {
			// The media entity travels through the application params; only the item id goes in
			// the bundle, as "mid".
			UIApplication.application.setParam("media", mEntity);
			mediaChoiceView.hiden();
			Bundle bundle = new Bundle();
			bundle.putString("mid", id);
			ShootUploadActivity.launcher(CustomShootActivity.this,
					ShootUploadActivity.class, bundle);
		}
	}
	
	/**
	 * Returns whatever the media chooser reports for a back press.
	 */
	public boolean back() {
		return mediaChoiceView.back();
	}

	public UIUploadCameraView getUploadCameraView() {
		return uploadCameraView;
	}

	@Override
	public void onClick(View v) {
	}
}
