/*
 * Shows one shoot entry with its comments in a list and lets the user post a comment on it.
 * onCreate sets up the title bar and list, then initWidget reads the themeId extra and wires the
 * comment input, the list header, a swipe gesture and three TakePhotoAction instances, each with
 * its own listener. onLoadData asks for the entry detail and the comment list for themeId, and the
 * listeners fill the header views and the adapter with the results. While the comment panel is
 * open or a comment is being sent, the input and back buttons stop responding to clicks.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.help.GetScreenSizeImgUrl;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;

/**
 * The detail fields stay null until the detail listener fills them, so later code checks
 * shootDetailModle before using it.
 */
public class ShootDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ShootDetailModle shootDetailModle;
	/**
	 * Comes from the launching intent and is sent with every request and to PhotoListActivity.
	 */
	private String themeId;
	/**
	 * Each request gets its own action object, so each listener reads back only its own getData
	 * result.
	 */
	private TakePhotoAction shootDetailAction;
	private TakePhotoAction shootCommentAction;
	private TakePhotoAction shootCommentListAction;
	private TextView tvShootTitle, tvNickName, tvDate, tvShootIntro,
			tvImgListIcon;
	private TextView tvCommentBar;
	private ImageView ivShootImg;
	private ImageButton itbnBrowser;
	private UIAlertView alertView;
	private UICommentInputView uiCommentView;
	private ImageButton ibtnInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);

		showLeftButton("拍客详情", R.xml.back_gray_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);

		super.initXListView();
		initWidget();
	}

	/**
	 * Stores themeId under the "themeId" key, the same key initWidget reads, so launching this way
	 * guarantees the extra exists.
	 */
	public static void detailLauncher(Context context, String themeId) {
		Bundle bundle = new Bundle();
		bundle.putString("themeId", themeId);
		launcher(context, ShootDetailActivity.class, bundle);
	}

	public void initWidget() {
		// The intent must carry extras, so the screen has to be started through detailLauncher.
		themeId = getIntent().getExtras().getString("themeId");
		alertView = (UIAlertView) findViewById(R.id.alertView);
		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		listView.setDividerHeight(1);
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

					@Override
					public void showState(boolean isShow) {
						// Both buttons are locked while the panel is open, so back cannot be
						// clicked over an unfinished comment.
						if (isShow) {
							disableView();
						} else {
							enableView();
						}
					}

					@Override
					public void submit(String content) {

						// The progress shown here is replaced by the success or failure alert in
						// shootCommentAction's listener.
						alertView.showProgress(R.string.status_sending);
						shootCommentAction.submitShootComment(themeId, content);
					}
				});

		// Field names and view ids are matched by position: nickName goes to tvNickName, datetime
		// to tvDate, content to tvContent.
		PowerAdapter<CommentModel> powerAdapter = new PowerAdapter<CommentModel>(
				this, R.layout.comment_item_layout, new int[] { R.id.tvNickName,
						R.id.tvDate, R.id.tvContent }, CommentModel.class,
				new String[] { "nickName", "datetime", "content" }) {

		};

		super.setAdater(powerAdapter);
		addHeadView();
		PageGestureEvent pageGestureEvent = new PageGestureEvent(this);
		// Swiping right closes the page unless the comment input is open
		pageGestureEvent
				.setGestureTouchView(listView, new PageGestureEvent.GestureOrientationListener() {

					@Override
					public void orientation(boolean isTurnLeft) {
						if (!isTurnLeft) {
							if (!uiCommentView.isShow()) {
								finishactivity(ShootDetailActivity.this);
							}
						}
					}
				});

		shootDetailAction = new TakePhotoAction(ShootDetailActivity.this);
		shootDetailAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// A null result leaves the header as it was.
				Object obj = shootDetailAction.getData();
				if (obj != null) {
					shootDetailModle = (ShootDetailModle) obj;
					tvShootTitle.setText(shootDetailModle.getTitle());
					tvNickName.setText(shootDetailModle.getNickName());
					tvDate.setText(shootDetailModle.getDatetime());
					tvShootIntro.setText(shootDetailModle.getContent());
					ImageLoaderUtil.displayBig(ivShootImg,
							shootDetailModle.getImgUrl());
					// The icon appears only for more than one image and is never hidden again
					// here.
					if (shootDetailModle.getCount() > 1) {
						tvImgListIcon.setVisibility(View.VISIBLE);
					}
					listView.showHeadView();
				}
			}
		});

		shootCommentAction = new TakePhotoAction(ShootDetailActivity.this);
		shootCommentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Clickability is turned off before sending and turned back on after it, on both
				// success and failure.
				disableView();
			}

			@Override
			public void onPostExecute() {

				Object obj = shootCommentAction.getData();
				if (obj != null) {
					// For a comment submit, the data is a Boolean success flag.
					boolean isSuccess = (Boolean) obj;
					if (isSuccess) {
						uiCommentView.submitFinish();
						alertView
								.show(R.drawable.request_success,
										R.string.status_comment_success);
					} else {
						alertView.show(R.drawable.network_error,
								R.string.status_comment_fail);
					}

				}
				enableView();
				stopRefresh();
			}
		});

		shootCommentListAction = new TakePhotoAction(ShootDetailActivity.this);
		shootCommentListAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {

				// The refresh indicator is stopped first, so it ends even when no data comes back.
				stopRefresh();
				Object obj = shootCommentListAction.getData();
				if (obj != null) {
					ArrayList<CommentModel> list = (ArrayList<CommentModel>) obj;
					if (list != null) {
						int totalSize = list.size();
						if (totalSize > 0) {
							// A refresh drops the old rows before adding, so a refresh that
							// returns 5 comments shows 5 rows, while a load-more adds its 5 after
							// the rows already shown.
							if (isRefresh) {
								powerAdapter.clear();

							}
							tvCommentBar.setVisibility(View.VISIBLE);
							powerAdapter.addAll(list, true);
							showLoadMore(shootCommentAction
									.hasNextPage(totalSize));
						} else {
							showLoadMore(false);
						}
					} else {
						showLoadMore(false);
					}
				} else {
					// Only a null result hides the comment bar, and an empty list leaves it
					// unchanged.
					tvCommentBar.setVisibility(View.GONE);
					showLoadMore(false);
				}
			}
		});

		// This is called last, after every action and listener has been set up.
		startRefresh();
	}

	public void addHeadView() {
		View view = getLayoutInflater().inflate(R.layout.shoot_detail_head_layout,
				null);
		listView.addXHeadView(view, false);
		tvShootTitle = (TextView) findViewById(R.id.tvShootTitle);
		tvNickName = (TextView) findViewById(R.id.tvNickName);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvShootIntro = (TextView) findViewById(R.id.tvShootIntro);
		ivShootImg = (ImageView) findViewById(R.id.ivShootImg);
		tvImgListIcon = (TextView) findViewById(R.id.tvImgListIcon);
		tvCommentBar = (TextView) findViewById(R.id.tvCommentBar);
		itbnBrowser = (ImageButton) findViewById(R.id.itbnBrowser);

		itbnBrowser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shootDetailModle != null) {
					ArrayList<String> imgList = new ArrayList<String>();
					// Only when the count is 0 is the single image URL turned into a screen-size
					// URL. With a count of 3, an empty list is passed and only themeId identifies
					// the images.
					if (shootDetailModle.getCount() == 0) {
						String url = shootDetailModle.getImgUrl();
						if (!TextUtils.isEmpty(url)) {
							url = GetScreenSizeImgUrl.getScreenSizeImgUrl(url);
							imgList.add(url);
						}
					}
					PhotoListActivity.launcher(ShootDetailActivity.this, themeId,
							imgList, 0);
				}

			}
		});
	}

	/**
	 * enableView reverses this for the same two buttons.
	 */
	public void disableView() {
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
	}

	public void enableView() {
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		// The detail request goes to the "atlas/GetAtlasDetail" path, and the comment list request
		// is run with the current isRefresh flag.
		shootDetailAction.getShootDetail(themeId,
				"atlas/GetAtlasDetail");
		shootCommentListAction.getShootCommentList(themeId);
		shootCommentListAction.execute(isRefresh);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtnInput:

			// Opening the panel fires showState(true), which locks the buttons.
			uiCommentView.show();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The result of the comment view's back() is returned unchanged, so that view decides how
		// the back key is handled.
		return uiCommentView.back();
	}
}
