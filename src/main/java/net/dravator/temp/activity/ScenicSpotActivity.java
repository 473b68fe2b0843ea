/*
 * Shows a paged list of NewsModel items for an id and action passed in the launching intent's
 * extras, using ScenicAdapter in the list view provided by BaseActivity. onCreate reads the
 * extras, sets up the title bar, builds the adapter and NewsModelAction in initData, then calls
 * loadData. onLoadData puts action, page size and id into the request and executes the action with
 * the isRefresh flag. The action's listener stops the refresh indicator, replaces or appends rows
 * depending on isRefresh, and switches the load-more footer and the empty-data view.
 */
package net.dravator.temp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.ScenicAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;

/**
 * 景区
 */
public class ScenicSpotActivity extends BaseActivity implements View.OnClickListener {

	private NewsModelAction newsModelAction;
	private ScenicAdapter scenicAdapter;
	private Bundle bundle;
	String title;
	String id;
	String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_spot_layout);
		initXListView();
		initNotDataView();
		bundle = getIntent().getExtras();
		// Each missing extra becomes an empty string so the title and request parameters never
		// hold null; the intent itself must carry extras or getString fails on a null bundle.
		title = bundle.getString("title") == null ? "" : bundle
				.getString("title");
		id = bundle.getString("id") == null ? "" : bundle.getString("id");
		action = bundle.getString("action") == null ? "" : bundle
				.getString("action");
		initGestureEvent(listView, this);
		showLeftButton(title, R.xml.back_gray_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		// Must run before loadData, since it creates scenicAdapter and newsModelAction, which the
		// load uses.
		initData();
		loadData(scenicAdapter);

	}

	@Override
	public void onClick(View v) {

	}


	private void initData() {
		scenicAdapter = new ScenicAdapter(this,
				R.layout.xianqing_lvyou_item_layout, new int[] {
						R.id.ivLvyouImg, R.id.tvLvyouName, R.id.ibtnLvyou },
				NewsModel.class, new String[] { "imgUrl", "title" });
		setAdater(scenicAdapter);
		newsModelAction = new NewsModelAction(this);
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsModelAction.getData();
				// A non-null result is cast to ArrayList<NewsModel>; on a refresh with at least
				// one item the old rows are cleared first, otherwise items are appended, and an
				// empty list leaves the rows unchanged.
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							if (isRefresh) {
								scenicAdapter.clear();
							}
							scenicAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					// size stays 0 for an empty list, so hasNextPage is asked about 0 items in
					// that case.
					showLoadMore(newsModelAction.hasNextPage(size));
				} else {
					// With no result the footer is hidden, and the empty view appears only on a
					// refresh when the adapter holds no rows, so a failed later page keeps the
					// existing rows visible.
					showLoadMore(false);
					if (isRefresh && hasNoData(scenicAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", action);
		// Each request asks for 15 items, with the id sent under the key "mid".
		requestParams.put("pageSize", "15");
		requestParams.put("mid", id);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		// The network check runs after execute and only picks between hiding the empty view and
		// showing the network error alert.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}
}
