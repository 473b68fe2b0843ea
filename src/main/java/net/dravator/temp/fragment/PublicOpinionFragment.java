/*
 * Shows a searchable list of opinion questions with a search field, a search button and an "ask"
 * button. init binds each OpinionModel's "title" to the row text, creates OpinionAction and starts
 * a refresh only if the list is empty. A pull-to-refresh clears the search term and field, so a
 * refresh always shows the unfiltered list, while the search button reloads the list filtered by
 * the typed key. Tapping a row opens the reply screen with that item's id; "ask" opens the submit
 * screen.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.OpinionAction;
import net.dravator.temp.activity.OpinionReplyActivity;
import net.dravator.temp.activity.OpinionSubmitActivity;
import net.dravator.temp.adapter.OpinionModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.OpinionModel;
import net.dravator.temp.dialog.ToastView;

public class PublicOpinionFragment extends BaseFragment implements View.OnClickListener {

	private OpinionAction opinion;
	private OpinionModleAdapter opinionAdapter;
	private Button btnSearch;
	private Button btnAsk;
	private EditText etSearch;
	/**
	 * Current search term. Null means unfiltered; it is reset on refresh and kept during
	 * load-more, so later pages use the same filter.
	 */
	private String key;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.public_opinion_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		btnSearch = (Button) view.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);

		btnAsk = (Button) view.findViewById(R.id.btnAsk);
		btnAsk.setOnClickListener(this);

		etSearch = (EditText) view.findViewById(R.id.etSearch);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void init() {
		// Maps the "title" property of each OpinionModel onto tvNewsTxt in each row layout.
		opinionAdapter = new OpinionModleAdapter(getActivity(), R.layout.opinion_txt_item_layout, new int[] { R.id.tvNewsTxt }, OpinionModel.class, new String[] { "title" });
		setAdater(opinionAdapter);

		opinion = new OpinionAction(getActivity());
		opinion.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("all")
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = opinion.getData();
				if (object != null) {
					final ArrayList<OpinionModel> opinions = (ArrayList<OpinionModel>) object;
					if (opinions != null && opinions.size() > 0) {
						// A refresh replaces the rows; a later page is appended.
						if (isRefresh) {
							opinionAdapter.clear();
						}
						opinionAdapter.addAll(opinions, true);
					}

					uiNotDataView.gone();
					// hasNextPage judges the size of the returned page to decide whether load-more
					// is shown.
					showLoadMore(opinion.hasNextPage(opinions.size()));
					stopRefresh();
				} else {
					stopRefresh();
					// Null data shows a "no matching content" alert, and the empty view appears
					// only for a refresh that left the adapter empty.
					alertView.show(R.drawable.network_error, "没有相关搜索内容!");
					showLoadMore(false);
					if (isRefresh && hasNoData(opinionAdapter)) {
						uiNotDataView.show();
					}
				}
				listView.showHeadView();
			}
		});
		loadData();
	}

	public void loadData() {
		if (opinionAdapter != null && opinionAdapter.getCount() == 0) {
			startRefresh();
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Refreshing drops the search filter and clears the field.
		if (isRefresh) {
			key = null;
			etSearch.setText("");
		}
		// The request is sent whether or not there is a network; the network check below only
		// decides between hiding the empty view and showing an alert.
		opinion.opinionList(key);
		opinion.execute(isRefresh);

		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		// List positions run one ahead of adapter indices, so row position 1 maps to item 0.
		OpinionModel opinionModel = opinionAdapter.getItem(arg2 - 1);
		Bundle mBundle = new Bundle();
		mBundle.putInt("id", opinionModel.getId());
		OpinionReplyActivity.launcher(getActivity(), OpinionReplyActivity.class, mBundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			// The input is trimmed, so text made only of spaces becomes empty and triggers the
			// prompt instead of a search.
			key = etSearch.getText().toString().trim();
			if (!TextUtils.isEmpty(key)) {
				uiNotDataView.gone();
				opinion.opinionList(key);
				// A search empties the list and runs as a refresh, so results replace the current
				// rows.
				opinionAdapter.clearList(true);
				opinion.execute(true);
			} else {
				ToastView.showToast("请输入搜索关键字");
			}
			break;

		case R.id.btnAsk:
			Bundle bundle = new Bundle();
			// The submit screen receives its title through the "title" extra.
			bundle.putString("title", "我要提问");
			OpinionSubmitActivity.launcher(getActivity(), OpinionSubmitActivity.class, bundle);
			break;
		}
	}

}
