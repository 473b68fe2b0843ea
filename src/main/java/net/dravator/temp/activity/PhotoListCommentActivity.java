/*
 * Shows the comments for one news item in a refreshable list and lets the user post a new comment.
 * Two TakePhotoAction instances split the work: one loads pages of comments, the other submits a
 * comment, and a successful submit reloads the list. While the input view is open or a submit is
 * running, both the input button and the back button are made unclickable. A right swipe closes
 * the screen unless the input view is open, and the back key is handed to the input view.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShootCommentModel;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;
import net.dravator.temp.view.UINotDataView;

/**
 * 列表评论Activity
 * 
 */
public class PhotoListCommentActivity extends BaseActivity implements
		View.OnClickListener {
	private PowerAdapter<ShootCommentModel> powerAdapter;
	private UINotDataView uiNotDataView;
	private ImageView ivNotComment;
	private String newsId;
	private UICommentInputView uiCommentView;
	private ImageButton ibtnInput;
	private UIAlertView alertView;
	private TakePhotoAction shootCommentListAction;
	private TakePhotoAction shootCommentAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initXListView and initWidget, because both look up views in it.
		setContentView(R.layout.comment_layout);

		showLeftButton("评  论", R.xml.back_gray_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);

		super.initXListView();
		initWidget();
	}

	/**
	 * 启动评论
	 * 
	 * @param context
	 * @param newsId
	 *            新闻ID
	 * @param action
	 */
	public static void commentLauncher(Context context, String newsId,
			String action) {
		// newsId is read back in initWidget. The bundle is started through BaseActivity.launcher.
		Bundle bundle = new Bundle();
		bundle.putString("newsId", newsId);
		bundle.putString("action", action);
		launcher(context, PhotoListCommentActivity.class, bundle);
	}

	/**
	 * 初始化控件
	 */
	public void initWidget() {

		newsId = getIntent().getExtras().getString("newsId");

		alertView = (UIAlertView) findViewById(R.id.alertView);

		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		listView.setDividerHeight(1);

		ivNotComment = (ImageView) findViewById(R.id.ivNotComment);
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		// Opening the input view locks the buttons and closing it unlocks them. A submit shows a
		// sending progress alert and then posts the comment for the current newsId.
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
					@Override
					public void showState(boolean isShow) {
						if (isShow) {
							disableView();
						} else {
							enableView();
						}
					}

					@Override
					public void submit(String comment) {
						alertView.showProgress(R.string.status_sending);
						shootCommentAction.submitShootComment(newsId, comment);
					}
				});

		// Each field name is bound by position to a view id: nickName to tvNickName, datetime to
		// tvDate, and content to tvContent.
		powerAdapter = new PowerAdapter<ShootCommentModel>(this,
				R.layout.comment_item_layout, new int[] { R.id.tvNickName,
						R.id.tvDate, R.id.tvContent }, ShootCommentModel.class,
				new String[] { "nickName", "datetime", "content" }) {

		};

		super.setAdater(powerAdapter);

		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);

		// onPreExecute locks the buttons. When the submit finishes, the buttons are always
		// unlocked and the refresh indicator stopped. A success closes the input, shows a success
		// alert and reloads the list from the start; a failure shows an error alert.
		shootCommentAction = new TakePhotoAction(this);
		shootCommentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = shootCommentAction.getData();
				if (object != null) {
					boolean suc = (Boolean) object;
					if (suc) {
						uiCommentView.submitFinish();
						alertView.show(R.drawable.request_success,
								R.string.status_comment_success);
						refreshCommentList();
					} else {
						alertView.show(R.drawable.network_error,
								R.string.status_comment_fail);
					}
				}
				enableView();
				stopRefresh();
			}
		});

		shootCommentListAction = new TakePhotoAction(this);
		shootCommentListAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = shootCommentListAction.getData();
				if (object != null) {
					ArrayList<ShootCommentModel> commentList = (ArrayList<ShootCommentModel>) object;
					int size;
					// A non-empty page replaces the list when refreshing and is appended
					// otherwise. Load-more stays on only while hasNextPage reports more for this
					// page size.
					if (commentList != null && (size = commentList.size()) > 0) {
						if (isRefresh) {
							powerAdapter.clear();
						}
						powerAdapter.addAll(commentList, true);

						showLoadMore(shootCommentAction.hasNextPage(size));

					} else {
						showLoadMore(false);
					}
					// Any non-null result hides the no-comment image. A null result shows it only
					// during a refresh when the adapter is empty.
					ivNotComment.setVisibility(View.GONE);
				} else {
					showLoadMore(false);
					if (isRefresh && hasNoData(powerAdapter)) {
						ivNotComment.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// This runs only after both actions and their listeners exist, because loading goes
		// through shootCommentListAction.
		startRefresh();

		PageGestureEvent pageGestureEvent = new PageGestureEvent(this);
		pageGestureEvent.setGestureTouchView(listView,
				new PageGestureEvent.GestureOrientationListener() {
					@Override
					public void orientation(boolean isLeft) {
						// A right swipe closes the screen only while the comment input is hidden.
						if ((!isLeft)
								&& (!PhotoListCommentActivity.this.uiCommentView
										.isShow())) {
							finishactivity(PhotoListCommentActivity.this);
						}
					}
				});
	}

	/**
	 * 禁用界面
	 */
	public void disableView() {
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
	}

	/**
	 * 启用界面
	 */
	public void enableView() {
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		ivNotComment.setVisibility(View.GONE);
		// When offline, the refresh indicator is stopped and an error alert is shown. The
		// empty-data view appears only if no comments are loaded yet.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			refreshCommentList();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(powerAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	/**
	 * 刷新评论列表
	 */
	public void refreshCommentList() {
		// Sets up the request for this newsId and then runs it. isRefresh tells the action whether
		// this is a fresh load or the next page.
		shootCommentListAction.getShootCommentList(newsId);
		shootCommentListAction.execute(isRefresh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnInput:
			uiCommentView.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The back key is handed entirely to the input view's back(), and its result is returned.
		return uiCommentView.back();
	}
}
