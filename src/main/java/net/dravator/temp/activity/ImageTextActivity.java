/*
 * Shows a paged news list for the module given by the intent's "mid" extra, titled by its "title"
 * extra. Each request asks News/getnewslist for 15 items per page. On a refresh the adapter is
 * cleared before new items are appended; otherwise new pages are appended. Tapping a row opens
 * that item's detail screen.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;

public class ImageTextActivity extends BaseActivity implements View.OnClickListener {

	private Bundle bundle;
	private String title;
	private String action;
	private String mid;
	private NewsModelAction newsAction;
	private NewsModleAdapter newsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy_activity_layout);
		initXListView();
		initNotDataView();
		// Requires the launching intent to carry extras. A missing key becomes "".
		bundle = getIntent().getExtras();
		title	=	bundle.getString("title") == null ? "" :bundle.getString("title");
		action	=	bundle.getString("action") == null ? "" :bundle.getString("action");
		mid		=	bundle.getString("mid") == null ? "" :bundle.getString("mid");
		showLeftButton(title,R.xml.back_wihte_click);
		initView();
		ininData();
		initGestureEvent(listView, this);
		
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list has a header row, so item positions are shifted by one
				TemplateTypes.skipToDetail(ImageTextActivity.this, newsAdapter.getItem(position-1));
			}
		});
		// Starts the first load through the base class, after the adapter and newsAction are
		// ready.
		loadData(newsAdapter);
	}

	/**
	 * Creates the adapter and newsAction, so it must run before any load. In the listener, a
	 * non-null result hides the empty view, and hasNextPage(size) decides whether "load more" is
	 * shown. A null result stops the refresh, hides "load more", and shows the empty view only
	 * when a refresh left the adapter with no items.
	 */
	private void ininData() {
		newsAdapter = new NewsModleAdapter(this, R.layout.news_txt_item_layout,
				new int[] { R.id.ivNewsImg, R.id.tvNewsTxt,R.id.tvNewssummary }, NewsModel.class,
				new String[] { "imgUrl", "title" });
		setAdater(newsAdapter);
		newsAction = new NewsModelAction(this);
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = newsAction.getData();
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// On a refresh, the old rows are replaced only when the new page has
							// at least one item.
							if (isRefresh) {
								newsAdapter.clear();
							}
							newsAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(newsAction.hasNextPage(size));
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
					if(isRefresh && hasNoData(newsAdapter)){
						uiNotDataView.show();
					}
				}
			}
		});
	}

	private void initView() {

	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "News/getnewslist");
		params.put("mid", mid);
		params.put("pageSize", "15");
		newsAction.setRequestParams(params);
		// Passes isRefresh so the action knows whether to fetch the first page or the next one.
		newsAction.execute(isRefresh);
		
		// Checked after the request has been sent. With no network, an error alert is shown.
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
