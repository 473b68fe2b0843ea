/*
 * A photo viewer built on PhotoBrowserBaseActivity that takes its images from one of two sources.
 * If the launch intent carries a URL list, that list is used directly; if it carries none, a
 * TakePhotoAction request keyed by themeId supplies it. Either way the images become
 * ShootDetailImgModel items passed to setAdapter, and a footer counter such as "3/5" follows the
 * pager. The footer's download button saves the current page's image through DownloadImgAction and
 * stays disabled until that action reports back. A right swipe on the first page closes the
 * screen.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.activity.PhotoBrowserBaseActivity;
import com.imageload.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.DownloadImgAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;

/**
 * 只显示图片的Activity，并接受一个当前浏览照片的下标
 *
 */
public class PhotoListActivity extends PhotoBrowserBaseActivity {
	private TakePhotoAction takePhotoAction;
	/**
	 * Shared by the adapter, the counter and the download button. It is null until images are
	 * loaded, so page changes and download clicks do nothing before then.
	 */
	private List<ShootDetailImgModel> alDetailImgEntities;
	private DownloadImgAction downloadImgAction;
	private ImageButton ibtndownloadphoto;
	private PageGestureEvent pageGestureEvent;
	private View footView;
	private TextView tvNum;
	private UIAlertView alertView;

	/**
	 * 启动图片详情
	 *
	 * @param context
	 * @param themeId
	 * @param imgList
	 * @param position
	 */
	public static void launcher(Context context, String themeId,
			ArrayList<String> imgList,int position) {
		// The extras themeId, position and imgList are read back in oninIt. The context must be an
		// Activity, because it is cast to apply the slide-in transition.
		Intent intent = new Intent(context, PhotoListActivity.class);
		intent.putExtra("themeId", themeId);
		intent.putExtra("position",position);
		intent.putStringArrayListExtra("imgList", imgList);
		context.startActivity(intent);

		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	@Override
	protected void loadImageBitmap(String imageUrl, ImageView imageView) {
		// The callback ignores the decoded bitmap and passes the loaded image's local path to
		// showImage, so the base class displays the image from that path.
		ImageLoaderUtil.display(imageView, imageUrl, 0, new ImageLoader.ImageLoadCallback() {

			@Override
			public void imageLoadFinish(ImageView view, Bitmap bitmap,
					String imagePath) {
				showImage(imagePath);
			}
		});
	}

	@Override
	protected void recycleBitmap(String imageUrl) {

	}

	@Override
	protected void onPageScrollStateChanged(int arg0) {

	}

	@Override
	protected void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	protected void onPageSelected(int position) {
		// With 5 images, selecting position 2 shows "3/5", because positions are zero-based. With
		// a single image the counter is hidden.
		if (alDetailImgEntities != null) {
			int count = alDetailImgEntities.size();
			if (count == 1) {
				tvNum.setVisibility(View.GONE);
			} else {
				tvNum.setVisibility(View.VISIBLE);
				tvNum.setText((position + 1) + "/" + count);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen through BaseActivity.finishactivity, but the event is still
		// passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseActivity.finishactivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void oninIt() {
		View headView = LayoutInflater.from(this).inflate(
				R.layout.subject_photo_top_layout, null);
		super.addViewheadview(headView);

		// ibtnBack is looked up through the activity, not through headView, after the header has
		// been added.
		ImageButton ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity.finishactivity(PhotoListActivity.this);
			}
		});

		Button btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.GONE);

		footView = LayoutInflater.from(this).inflate(
				R.layout.photo_simple_bottom_layout, null);
		super.addViewfootview(footView);

		// The footer widgets are looked up on footView itself.
		tvNum = (TextView) footView.findViewById(R.id.tvNum);
		ibtndownloadphoto = (ImageButton) footView.findViewById(R.id.ibtndownloadphoto);
		ibtndownloadphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network check runs before the storage check, so with no network only the
				// network toast shows.
				if (UIApplication.application.isHasNetWork()) {
					if (FileRwUtil.sdcardState()) {
						if (alDetailImgEntities != null) {
							// The button is disabled until the download listener re-enables it, so
							// only one download runs at a time. The pager index is used directly
							// as the list index, so the adapter's order must match
							// alDetailImgEntities.
							ibtndownloadphoto.setClickable(false);
							int current = pictureBrowseViewPager
									.getCurrentItem();
							ShootDetailImgModel shootDetailImgEntity = alDetailImgEntities
									.get(current);
							downloadImgAction.download(shootDetailImgEntity
									.getImgUrl());
						}
					} else {
						ToastView.showToast("下载失败,存储卡不存在");
					}
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
		});


		// themeId is used only when no URL list was passed.
		String themeId = getIntent().getExtras().getString("themeId");
		ArrayList<String> imgList = getIntent().getStringArrayListExtra("imgList");
		// A non-empty URL list is wrapped item by item, with only imgUrl set. A null or empty list
		// falls through to the remote request.
		if(imgList!=null && imgList.size()>0){
			alDetailImgEntities = new ArrayList<ShootDetailImgModel>();
			for(int i=0;i<imgList.size();i++){
				ShootDetailImgModel shootDetailImgEntity = new ShootDetailImgModel();
				String imgUrl = imgList.get(i);
				shootDetailImgEntity.setImgUrl(imgUrl);
				alDetailImgEntities.add(shootDetailImgEntity);
			}
			super.setAdapter(alDetailImgEntities);
			
			// Position 0 is the page already shown, so the counter is filled in here directly. Any
			// other position moves the pager, which then reports through onPageSelected. For
			// example, 4 URLs with position 2 open on the third page showing "3/4".
			int position = getIntent().getIntExtra("position",0);
			if(position==0){
				int count = alDetailImgEntities.size();
				if (count == 1) {
					tvNum.setVisibility(View.GONE);
				} else {
					tvNum.setVisibility(View.VISIBLE);
					tvNum.setText("1/" + count);
				}
			}else{
				pictureBrowseViewPager.setCurrentItem(position);
			}

		}else{
			// The fallback request for themeId fills the list asynchronously. If it returns null,
			// the footer is hidden, which removes both the counter and the download button.
			takePhotoAction = new TakePhotoAction(this);
			takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {
				}

				@Override
				public void onPostExecute() {
					Object object = takePhotoAction.getData();
					if (object != null) {
						alDetailImgEntities = (ArrayList<ShootDetailImgModel>) object;
						PhotoListActivity.super.setAdapter(alDetailImgEntities);
						footView.setVisibility(View.VISIBLE);
						int count = alDetailImgEntities.size();
						if (count == 1) {
							tvNum.setVisibility(View.GONE);
						} else {
							tvNum.setVisibility(View.VISIBLE);
							tvNum.setText("1/" + count);
						}
					}else{
						footView.setVisibility(View.GONE);
					}
				}
			});
			takePhotoAction.getShootDetailImgList(themeId);
		}

		// The base class's bottom info bar is not used on this screen.
		llbottominfo.setVisibility(View.GONE);
		pageGestureEvent = new PageGestureEvent(this);
		pageGestureEvent.setGestureTouchView(pictureBrowseViewPager,
				new PageGestureEvent.GestureOrientationListener() {

					@Override
					public void orientation(boolean isLeft) {
						// Only a right swipe while on the first page closes the screen. On later
						// pages the swipe is left to the pager.
						if ((!isLeft)
								&& pictureBrowseViewPager.getCurrentItem() == 0) {
							finish();
							overridePendingTransition(0,
									R.anim.push_right_out);
						}
					}
				});

		// This is created before any click can reach the download button, because all setup runs
		// inside oninIt.
		downloadImgAction = new DownloadImgAction(this);
		downloadImgAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = downloadImgAction.getData();
				if (object != null) {
					// The action's data is read as a Boolean success flag. If the data is null, no
					// alert is shown, but the button is still re-enabled below.
					boolean suc = (Boolean) object;
					if (suc) {
						alertView.show(R.drawable.request_success,
								R.string.success_save_photo);
					} else {
						alertView.show(R.drawable.network_error,
								R.string.error_save_photo);
					}
				}
				ibtndownloadphoto.setClickable(true);
			}
		});

		// The alert view is added last, on top of the content, and both download outcomes report
		// through it.
		alertView = (UIAlertView) getLayoutInflater().inflate(
				R.layout.alert_view_layout, null);
		super.addContentExternalView(alertView);
	}

}
