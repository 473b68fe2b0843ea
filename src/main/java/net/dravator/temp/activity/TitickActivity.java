/*
 * Paged list of ticket entries shown through TitickAdapter. onCreate reads the title extra and
 * builds the adapter and TitickAction. It attaches gestures and then calls loadData with the
 * adapter. onLoadData requests "News/GetTicketWithDetailList" with a page size of 15, passing
 * isRefresh along. The listener decides whether to replace or append rows, whether "load more" is
 * offered, and when the empty-data view shows.
 */
package net.dravator.temp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TitickAction;
import net.dravator.temp.adapter.TitickAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.TitickModle;

public class TitickActivity extends BaseActivity implements View.OnClickListener {

	private TitickAdapter titickAdapter;
	private TitickAction titickAction;
	private Bundle bundle;
	private String title = "";
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy_activity_layout);
		initXListView();
		initNotDataView();

		bundle = getIntent().getExtras();
		// A missing title becomes "", so showLeftButton never gets null.
		title = bundle.getString("title") == null ? "" : bundle.getString("title");
		showLeftButton(title, R.xml.back_gray_click);

		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		initView();
		// Must run before loadData: it creates the adapter passed there and the action that
		// onLoadData uses.
		ininData();
		initGestureEvent(listView, TitickActivity.this);
		loadData(titickAdapter);
	}

	private void ininData() {
		titickAdapter = new TitickAdapter(this, R.layout.titick_item_layout, new int[] {
		        R.id.place_name, R.id.titick_price, R.id.titick_content, R.id.phone_number, R.id.contentLayout,
		        R.id.headLayout, R.id.callPhone }, TitickModle.class, new String[] { "title", "price", "content",
		        "mobile" });
		setAdater(titickAdapter);

		titickAction = new TitickAction(TitickActivity.this);
		titickAction.setTaskListener(new BaseAction.TaskListener() {
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				ArrayList<TitickModle> alNews;
				Object object = titickAction.getData();
				if (object != null) {
					// Stays 0 when the list is null, so hasNextPage is then asked about an empty
					// page.
					int size = 0;// 如果第二页返回的是空的，表示是齐的了
					alNews = (ArrayList<TitickModle>) object;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// A refresh clears old rows before adding, so the new page replaces
							// them; a load-more page is appended.
							if (isRefresh) {
								titickAdapter.clear();
							}
							titickAdapter.addAll(alNews,true);
						}
					}
					uiNotDataView.gone();
					// The returned page size decides whether "load more" is offered.
					showLoadMore(titickAction.hasNextPage(size));
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
					// The empty view appears only for a failed refresh with no rows; a failed
					// load-more keeps the rows already shown.
					if (isRefresh && hasNoData(titickAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	private void initView() {
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void onLoadData() {
		super.onLoadData();

		HashMap<String, Object> requestParams = new HashMap<String, Object>();

		requestParams.put("action", "News/GetTicketWithDetailList");// 请求车票数据
		requestParams.put("pageSize", "15");
		titickAction.setRequestParams(requestParams);
		titickAction.execute(isRefresh);
		// The request is sent before this check, so with no network it still runs while the error
		// alert is shown.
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
