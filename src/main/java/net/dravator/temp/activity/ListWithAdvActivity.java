/*
 * Shows a list of linked show items for the id passed in the launching intent, with an ad
 * slideshow placed as the list's header. onCreate reads the "id" and "title" extras, builds the
 * adapter and list, inflates the slideshow header, starts the slideshow and prepares itemsAction.
 * The slideshow gets its items through doInBackground, and a tap on a slide comes back through
 * callback. A list request runs through onLoadData, and its result is handled by the TaskListener
 * that initData sets up. The slideshow is stopped in onPause and started again in onResume.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.TourAdvAdapter;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.request.HttpRequestHelper;

public class ListWithAdvActivity extends BaseActivity implements
		View.OnClickListener,
		LargeSlideControl.CallBackRequestWebDataListener,
		LargeSlideControl.CallBackViewPagerOnclickListener {
	private static final String tag = ListWithAdvActivity.class
			.getSimpleName();
	private Bundle extras;
	private String id;
	private String title;
	private TourAdvAdapter tourAdvAdapter;
	private ShowLinkedModelAction itemsAction;
	private LargeSlideControl advLargeSlideControl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shen_xian_ju_layout);

		extras = getIntent().getExtras();
		// With no extras at all, id and title become empty strings. If extras exist but lack a
		// key, getString returns null instead.
		id = extras == null ? "" : extras.getString("id");
		title = extras == null ? "" : extras.getString("title");
		showLeftButton(title, R.xml.back_wihte_click);

		tourAdvAdapter = new TourAdvAdapter(this);

		initXListView();
		initNotDataView();
		setAdater(tourAdvAdapter);

		// initView creates advLargeSlideControl, so it must run before the three calls below that
		// use the control.
		initView();
		advLargeSlideControl.setCallBackRequestWebDataListener(this);
		advLargeSlideControl.setViewPagerOnclickListener(this);
		advLargeSlideControl.execute();
		// itemsAction is only created here. onLoadData dereferences it, so this must happen before
		// any list request.
		initData();
		loadData(tourAdvAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		itemsAction = new ShowLinkedModelAction(this);
		itemsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();

				// There are three outcomes. A non-empty list replaces the adapter contents. A null
				// result shows the empty view, but only if the adapter is still empty. A non-null
				// empty list changes neither.
				Object object = itemsAction.getData();
				if (object != null) {
					List<ShowLinkedModel> allItem = (ArrayList<ShowLinkedModel>) object;

					if (allItem != null && allItem.size() != 0) {
						tourAdvAdapter.clear();
						tourAdvAdapter.addList(new ArrayList<Object>(allItem), true);
						// Once items are shown, pull-to-refresh is turned off.
						getListView().setPullRefreshEnable(false);
						uiNotDataView.gone();
					}
				} else {
					if (hasNoData(tourAdvAdapter)) {
						uiNotDataView.show();
					}
				}
				getListView().showHeadView();
			}
		});
	}

	@Override
	public void onLoadData() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", id);
		requestParams.put("needimg", "1");
		itemsAction.setRequestParams(requestParams);
		itemsAction.execute(true);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View advLayout = inflater.inflate(R.layout.advert_list_layout,
				null);
		advLargeSlideControl = (LargeSlideControl) advLayout
				.findViewById(R.id.adv);

		Display display = getWindowManager().getDefaultDisplay();
		// 计算图片高度
		double height = display.getWidth() / 5 * 3;
		advLargeSlideControl
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, (int) height));

		// The header takes list position 0, which is why the item click handler subtracts one.
		getListView().addXHeadView(advLayout, false);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId) {
				// Clicked position 1 maps to adapter item 0.
				if (tourAdvAdapter.getItem(position - 1) == null) {
					return;
				}
				ShowLinkedModel showModel = (ShowLinkedModel) tourAdvAdapter
						.getItem(position - 1);
				TemplateTypes.skipToTemplate(ListWithAdvActivity.this,
						showModel, 1);
			}
		});
		showLoadMore(false);

	}

	@Override
	protected void onPause() {
		super.onPause();
		advLargeSlideControl.executeStopPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		advLargeSlideControl.executeStartPlay();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void callback(int position) {
		// position indexes the slide control's own list, and each entry is cast to
		// ShowLinkedModel.
		List<Object> objects = advLargeSlideControl.getAlAdvertinfos();
		if (objects != null && objects.size() > 0) {
			ShowLinkedModel showModel = (ShowLinkedModel) objects.get(position);
			TemplateTypes.skipToTemplate(this, showModel, 1);
		}
	}

	@Override
	public List<ShowLinkedModel> doInBackground() {

		// Builds the ad request. The list it returns becomes the slideshow's items.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "TravelFlash");
		return HttpRequestHelper.getShowLinkedModelList(requestParams);
	}

	@Override
	public void onPostExecute() {

	}

}
