/*
 * Shows the comment list for one news item and lets the user post a new comment. A single
 * CommentAction does both jobs, and its doType tells onPostExecute whether the finished task was a
 * submit or a list load. After a successful submit, the listener switches the action back to list
 * mode and reloads the list. The input view reports when it opens or closes, so the input and back
 * buttons are disabled while it shows, and the same disable/enable pair brackets every network
 * task. initWidget assigns every field the callbacks read before it calls loadData.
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
import net.dravator.temp.action.CommentAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;
import net.dravator.temp.view.UINotDataView;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

	private PowerAdapter<CommentModel> powerAdapter;

	private UICommentInputView uiCommentView;
	private ImageButton ibtnInput;

	private CommentAction commentAction;

	private String newsId;
	private ImageView ivNotComment;

	private UINotDataView uiNotDataView;

	private UIAlertView alertView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comment_layout);
		initXListView();
		initNotDataView();
		initGestureEvent(listView, this);
		showLeftButton("评  论", R.xml.back_gray_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		initWidget();
		initGestureEvent(listView, this);
	}

	/**
	 * Stores the id under "newsId", the same key initWidget reads back from
	 * getIntent().getExtras().
	 */
	public static void commentLauncher(Context context, String id) {
		Bundle bundle = new Bundle();
		bundle.putString("newsId", id);
		launcher(context, CommentActivity.class, bundle);
	}

	public void initWidget() {
		newsId = getIntent().getExtras().getString("newsId");
		alertView = (UIAlertView) findViewById(R.id.alertView);
		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		listView.setDividerHeight(1);
		ivNotComment = (ImageView) findViewById(R.id.ivNotComment);

		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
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
						commentAction.submitComment(comment, newsId);
					}
				});
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);

		// View ids and field names pair by position: tvNickName shows nickName, tvDate shows
		// datetime and tvContent shows content.
		powerAdapter = new PowerAdapter<CommentModel>(this,
				R.layout.comment_item_layout, new int[] { R.id.tvNickName,
						R.id.tvDate, R.id.tvContent }, CommentModel.class,
				new String[] { "nickName", "datetime", "content" }) {

		};
		super.setAdater(powerAdapter);
		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
		commentAction = new CommentAction(this);
		commentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				enableView();
				Object obj = commentAction.getData();
				if (obj != null) {
					// A submit returns a Boolean and a list load returns an ArrayList of
					// CommentModel, so the cast depends on which request just ran.
					if (CommentAction.SUBMIT_COMMENT == commentAction.getDoType()) {
						boolean rs = (Boolean) obj;
						if (rs) {
							uiCommentView.submitFinish();
							alertView.show(R.drawable.request_success,
									R.string.status_comment_success);
							// After a successful post the action is switched back to list mode and
							// run with true, the same flag onLoadData passes as isRefresh, so the
							// list is reloaded.
							commentAction.setDoCommentListType(newsId);
							commentAction.execute(true);
						} else {
							alertView.show(R.drawable.network_error,
									R.string.status_comment_fail);
						}
					} else {
						@SuppressWarnings("unchecked")
						ArrayList<CommentModel> commentModels = (ArrayList<CommentModel>) obj;
						// count stays 0 for an empty or null list, so the adapter is left
						// unchanged and hasNextPage(0) decides whether load-more is offered.
						int count = 0;
						if (commentModels != null) {
							count = commentModels.size();
							if (count > 0) {
								ivNotComment.setVisibility(View.GONE);
								// On a refresh the old rows are cleared first; otherwise the new
								// rows are added to those already shown.
								if (isRefresh) {
									powerAdapter.clear();
								}
								powerAdapter.addAll(commentModels, true);

							}
						}
						showLoadMore(commentAction.hasNextPage(count));
					}
				} else {
					if (CommentAction.SUBMIT_COMMENT == commentAction.getDoType()) {
						alertView.show(R.drawable.network_error,
								R.string.status_comment_fail);
					} else {
						showLoadMore(false);
						// The empty-comment marker appears only when a refresh failed and nothing
						// is listed, so a failed page load keeps the rows already loaded.
						if (isRefresh && hasNoData(powerAdapter)) {
							ivNotComment.setVisibility(View.VISIBLE);
						}
					}
				}
				// Runs on every outcome, success, failure or null data, so the refresh indicator
				// is always ended.
				stopRefresh();

			}

		});

		loadData(powerAdapter);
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
		// Hidden before every load; onPostExecute shows it again only when a refresh returns no
		// data and the list is empty.
		ivNotComment.setVisibility(View.GONE);
		// Without a network no task is started, so stopRefresh is called here, and the no-data
		// view appears only when the list is empty, keeping earlier rows visible.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			commentAction.setDoCommentListType(newsId);
			commentAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(powerAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return uiCommentView.back();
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
}
