/*
 * Shows a podcast entry's details in a list header, lists its comments below, and lets the user
 * post a new comment. onCreate sets up the list and calls initWidget, which wires the comment
 * input, adds the header, creates one PodCastAction each for the detail, comment submission and
 * the comment list, and then calls startRefresh. onLoadData, overridden from the base activity,
 * requests the detail and the comment list for the current themeId. While the comment input is
 * open or a comment is being sent, the input and back buttons are made unclickable.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.PodCastAction;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;

public class PodCastDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read from the launch extras under the key that detailLauncher writes; all three requests use
	 * it.
	 */
	private String themeId;

	private UICommentInputView uiCommentView;

	private ImageButton ibtnInput;

	private UIAlertView alertView;

	private TextView tvNickName;
	private TextView tvDate;
	private TextView tvShootTitle;
	private TextView tvShootIntro;
	/** 评论栏 */
	private TextView tvCommentBar;
	private ImageView ivShootImg;
	private ImageView btnPlay;
	private ImageButton itbnBrowser;
	/**
	 * Each request has its own action and listener, so reading one action's getData never picks up
	 * another request's result.
	 */
	private PodCastAction podDetailAction;
	private PodCastAction podCommentAction;
	private PodCastAction podCommentListAction;
	/**
	 * Stays null until the detail request returns data; until then, taps on the browse button do
	 * nothing.
	 */
	private ShootDetailModle shootDetailModle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		showLeftButton("播客详情", R.xml.back_gray_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		// Must run before initWidget, which sets the divider on listView and attaches the adapter
		// and header to it.
		super.initXListView();
		initWidget();
	}

	/**
	 * 播客详情
	 */
	public static void detailLauncher(Context context, String themeId) {
		Bundle bundle = new Bundle();
		bundle.putString("themeId", themeId);
		launcher(context, PodCastDetailActivity.class, bundle);
	}

	public void initWidget() {
		// Expects the activity to be started through detailLauncher, so that the extras bundle
		// exists and holds themeId.
		themeId = this.getIntent().getExtras().getString("themeId");
		alertView = (UIAlertView) this.findViewById(R.id.alertView);
		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		listView.setDividerHeight(1);
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		ibtnInput = (ImageButton) this.findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

					@Override
					public void showState(boolean isShow) {
						// Opening the comment input locks the input and back buttons, and closing
						// it unlocks them, so neither can be tapped while typing.
						if (isShow) {
							disableView();
						} else {
							enableView();
						}

					}

					@Override
					public void submit(String content) {
						// The progress indicator is shown here, and podCommentAction's
						// onPostExecute later replaces it with a success or failure alert.
						alertView.showProgress(R.string.status_sending);
						podCommentAction.submitPodCastComment(themeId, content);

					}
				});
		// Maps the CommentModel fields nickName, datetime and content, in that order, to the three
		// view ids of each row.
		final PowerAdapter<CommentModel> powerAdapter = new PowerAdapter<CommentModel>(
				this, R.layout.comment_item_layout, new int[] {
						R.id.tvNickName, R.id.tvDate, R.id.tvContent },
				CommentModel.class, new String[] { "nickName", "datetime",
						"content" }) {

		};
		super.setAdater(powerAdapter);
		addHeadView();
		PageGestureEvent pageGestureEvent = new PageGestureEvent(this);
		pageGestureEvent.setGestureTouchView(listView,
				new PageGestureEvent.GestureOrientationListener() {
					@Override
					public void orientation(boolean isLeft) {
						// A swipe that is not to the left closes the page, but only while the
						// comment input is hidden, so a swipe during typing is ignored.
						if (!isLeft && !uiCommentView.isShow()) {
							finishactivity(PodCastDetailActivity.this);
						}
					}
				});
		
		podDetailAction = new PodCastAction(this);
		podDetailAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = podDetailAction.getData();
				// When no detail comes back, the header text stays empty and the play button and
				// header are not shown.
				if (object != null) {
					shootDetailModle = (ShootDetailModle) object;
					tvShootTitle.setText(shootDetailModle.getTitle());
					tvNickName.setText(shootDetailModle.getNickName());
					tvDate.setText(shootDetailModle.getDatetime());
					tvShootIntro.setText(shootDetailModle.getContent());
					ImageLoaderUtil.displayBig(ivShootImg,
							shootDetailModle.getImgUrl());
					btnPlay.setVisibility(View.VISIBLE);
					listView.showHeadView();
				}
			}
		});
		
		// 创建评论
		podCommentAction = new PodCastAction(this);
		podCommentAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = podCommentAction.getData();
				if (object != null) {
					// A true result clears the input through submitFinish. A false result keeps
					// the typed text and shows the failure alert.
					boolean result = (Boolean) object;
					if (result) {
						uiCommentView.submitFinish();
						alertView.show(R.drawable.request_success,
								R.string.status_comment_success);
					} else {
						alertView.show(R.drawable.network_error,
								R.string.status_comment_fail);
					}
				}
				// Runs whether or not data came back, undoing the disableView call in
				// onPreExecute.
				enableView();
				stopRefresh();
			}
		});
		
		podCommentListAction = new PodCastAction(
				this);
		podCommentListAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = podCommentListAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<CommentModel> arrayList = (ArrayList<CommentModel>) object;
					if (arrayList != null) {
						int size = arrayList.size();
						if (size > 0) {
							// On a refresh, the old rows are cleared so the new page replaces
							// them. Otherwise the page is appended as a load-more.
							if (isRefresh) {
								powerAdapter.clear();
							}
							tvCommentBar.setVisibility(View.VISIBLE);
							powerAdapter.addAll(arrayList, true);
							showLoadMore(podCommentAction.hasNextPage(size));
							return;
						}
					}
					// A returned list that is empty hides load-more and leaves the comment bar as
					// it was.
					showLoadMore(false);
				} else {
					// Only a null result hides the comment bar.
					tvCommentBar.setVisibility(View.GONE);
					showLoadMore(false);
				}
			}
		});
		startRefresh();
	}

	public void addHeadView() {
		View headView = getLayoutInflater().inflate(
				R.layout.shoot_detail_head_layout, null);
		listView.addXHeadView(headView, false);
		// The header views are looked up only after addXHeadView, so the detail callback has views
		// to fill.
		tvShootTitle = (TextView) findViewById(R.id.tvShootTitle);
		tvNickName = (TextView) findViewById(R.id.tvNickName);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvShootIntro = (TextView) findViewById(R.id.tvShootIntro);
		ivShootImg = (ImageView) findViewById(R.id.ivShootImg);
		btnPlay = (ImageView) findViewById(R.id.btnPlay);
		tvCommentBar = (TextView) findViewById(R.id.tvCommentBar);
		itbnBrowser = (ImageButton) findViewById(R.id.itbnBrowser);
		itbnBrowser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shootDetailModle != null) {
					VideoPlayerHelper.palyVideo(shootDetailModle.getVodUrl(),
							PodCastDetailActivity.this, alertView);
				}
			}
		});
	}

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
		podDetailAction.getPodCastDetail(themeId, "podcast/GetDetail");
		podCommentListAction.getPodCastCommentList(themeId);
		// isRefresh is passed along so the list callback knows whether to clear the adapter.
		podCommentListAction.execute(isRefresh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnInput: // 评论框
			uiCommentView.show();
			break;
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Delegates the back key to the comment input, so its return value decides how the key is
		// handled.
		return uiCommentView.back();
	}

}
