/*
 * Shows a refreshable, pageable list of items fetched by id from the General/GetShowById request.
 * onCreate sets up the base list and empty view. initData then reads the id and type extras, binds
 * an adapter that shows each item's title, and registers the fetch callback before loadData
 * triggers the first request. onLoadData builds the request each time. The callback either
 * replaces the rows (on refresh) or appends the page, and toggles the empty view and load-more
 * footer.
 */
package net.dravator.temp.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.SimpleConverAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 一般简单的便民查询列表
 * */
public class SimpleConvenienceActivity extends BaseActivity {

	private ShowLinkedModelAction modleAction;
	private SimpleConverAdapter converAdapter;
	private String type;
	private String mid;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piclist_activity);

		super.initXListView();
		super.initNotDataView();
		initView();
		initData();
		initGestureEvent(listView, this);
	}

	private void initData() {
		bundle = getIntent().getExtras();
		// Missing extras become empty strings, so the request's id is never null; getExtras()
		// itself must not be null.
		this.mid = bundle.getString("id") == null ? "" : bundle.getString("id");
		this.type = bundle.getString("type") == null ? "" : bundle
				.getString("type");
		converAdapter = new SimpleConverAdapter(this,
				R.layout.simple_conver_layout, new int[] { R.id.ivActivityTxt,
						R.id.ibtnClickActivity }, ShowLinkedModel.class,
				new String[] { "title" });
		setAdater(converAdapter);

		modleAction = new ShowLinkedModelAction(this);
		modleAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = modleAction.getData();
				// A non-empty page clears the rows first on refresh and then appends; an empty
				// page keeps existing rows. hasNextPage gets the page size, for example 0 for an
				// empty list.
				if (object != null) {
					ArrayList<ShowLinkedModel> showModels = (ArrayList<ShowLinkedModel>) object;
					int pageSize = 0;
					if (showModels != null) {
						pageSize = showModels.size();
						if (pageSize > 0) {
							if (isRefresh) {
								converAdapter.clear();
							}
							converAdapter.addAll(showModels,true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(modleAction.hasNextPage(pageSize));
				} else {
					// With null data the empty view appears only on a refresh with no rows yet,
					// and load more is always hidden.
					if (isRefresh && hasNoData(converAdapter))
						uiNotDataView.show();
					showLoadMore(false);
				}
			}
		});
		loadData(converAdapter);
	}

	private void initView() {
		String title=getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", mid);
		requestParams.put("needimg", "0");
		modleAction.setRequestParams(requestParams);
		// The request runs whether or not there is network; without network the refresh spinner is
		// also stopped and an alert is shown.
		modleAction.execute(isRefresh);

		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

}
