/*
 * Shows a paged list of images for the item whose id comes in the launch extras, titled with the
 * "title" extra. For each page, onLoadData builds the request parameters and runs
 * ShowLinkedModelAction. Its task listener then fills ConverAdapter, clearing it first on a
 * refresh, and sets load-more from hasNextPage.
 */
package net.dravator.temp.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.ConverAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;

public class ConvenienceActivity extends BaseActivity {
	
	private ShowLinkedModelAction modleAction;
	
	private String type;
	private String mid;
	
	private ConverAdapter converAdapter;
	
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
		// Missing extras become empty strings, so mid is never null when it is put into the
		// request.
		mid = bundle.getString("id") == null ? "" : bundle.getString("id");
		type = bundle.getString("type") == null ? "" : bundle.getString("type");
		converAdapter = new ConverAdapter(this, R.layout.pic_item_layout, 
				new int [] {R.id.ivActivityImg, R.id.ibtnClickActivity}, 
				ShowLinkedModel.class, new String[] {"imgUrl"});
		super.setAdater(converAdapter);
		modleAction = new ShowLinkedModelAction(this);
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// Refresh is stopped first, so every result, including a null one, ends the
				// indicator.
				stopRefresh();
				Object obj = modleAction.getData();
				if(obj != null) {
					ArrayList<ShowLinkedModel> alShowLinkedModel = (ArrayList<ShowLinkedModel>) obj;
					int count = 0;
					if (alShowLinkedModel != null) {
						count = alShowLinkedModel.size();
						if (count > 0) {
							if (isRefresh) {
								converAdapter.clear();
							}
							converAdapter.addAll(alShowLinkedModel, true);
						}
					}
					// Any non-null result hides the no-data view, even an empty list.
					uiNotDataView.gone();
					showLoadMore(modleAction.hasNextPage(count));
				} else {
					if (isRefresh && hasNoData(converAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		loadData(converAdapter);
	}

	private void initView() {
	    String title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
	}
	
	@Override
	protected void onLoadData() {
		super.onLoadData();
		// Parameters are rebuilt on every load: pages of 15 for the item mid, with needimg set to
		// 1.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("pageSize", "15");
		requestParams.put("id", mid);
		requestParams.put("needimg", "1");
		modleAction.setRequestParams(requestParams);
		modleAction.execute(isRefresh);
		// The task has already been started above; this branch only updates the no-data view or
		// reports the missing network.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
