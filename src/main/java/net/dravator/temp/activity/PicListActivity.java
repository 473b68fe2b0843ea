/*
 * Shows a paged, refreshable list of images for one column id. The type extra picks which request
 * action is called. The id, type and title extras default to empty strings when missing. Results
 * replace the list on a refresh and are appended otherwise.
 */
package net.dravator.temp.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.PicListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;

/**
 * 图片列表
 */
public class PicListActivity extends BaseActivity {
	/**
	 * These are the accepted values of the type extra, compared in onLoadData.
	 */
	public static final String PICNEWS = "0";// 新闻类型栏目 接口 News/getnewslist
	public static final String PICLIST = "1";// 图片类型栏目 接口 modilar/GetChildModilarWithImg
	private Bundle bundle;
	private PicListAdapter picListAdapter;
	private NewsModelAction newsModelAction;
	private String mid;
	private String type;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piclist_activity);
		super.initXListView();
		super.initNotDataView();
		// initData must run before showLeftButton, because it sets the title shown there.
		initData();
		showLeftButton(title, R.xml.back_wihte_click);
		initGestureEvent(listView, this);
	}

	private void initData() {
		bundle = getIntent().getExtras();
		// Missing extras become "", so the equals checks in onLoadData never see null.
		mid = bundle.getString("id") == null ? "" : bundle
				.getString("id");
		type = bundle.getString("type") == null ? "" : bundle
				.getString("type");
		title = bundle.getString("title") == null ? "" : bundle
				.getString("title");
		picListAdapter = new PicListAdapter(this, R.layout.pic_item_layout,
				new int[] { R.id.ivActivityImg, R.id.ibtnClickActivity },
				NewsModel.class, new String[] { "imgUrl" });
		setAdater(picListAdapter);
		newsModelAction = new NewsModelAction(this);
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// A null result shows the empty view only during a refresh with nothing loaded.
				// Otherwise hasNextPage gets the page size, which is 0 when the list is null or
				// empty.
				stopRefresh();
				Object object = newsModelAction.getData();
				if (object != null) {
					ArrayList<NewsModel> pics = (ArrayList<NewsModel>) object;
					int size = 0;
					if (pics != null) {
						size = pics.size();
						if (size > 0) {
							if (isRefresh) {
								picListAdapter.clear();
							}
							picListAdapter.addAll(pics, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(size));
				} else {
					if (isRefresh && hasNoData(picListAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		// This starts the first load once the adapter and the action are ready.
		loadData(picListAdapter);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// For any type other than "0" or "1", no action parameter is set.
		if(type.equals(PICLIST)){
			params.put("action", "modilar/GetChildModilarWithImg");
		}else if(type.equals(PICNEWS)){
			params.put("action", "News/getnewslist");
		}
		// Each request asks for 15 items for the column mid.
		params.put("pageSize", "15");
		params.put("mid", mid);
		newsModelAction.setRequestParams(params);
		newsModelAction.execute(isRefresh);

		// The request has already been started; this check only chooses between hiding the empty
		// view and showing a network alert.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
