/*
 * Shows a paged list of ShowLinkedModel items, each bound from an image URL, for one id. The
 * constructor stores mid, type and moduleType in arguments and onActivityCreated restores them.
 * initData builds the adapter and task before starting a pull refresh. onLoadData then requests
 * General/GetShowById with the id and needimg set to 1, and onPostExecute replaces rows on a
 * refresh or appends them on load-more.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.ConverAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Suppresses the ValidFragment check in Lint, which flags the constructor with arguments below.
 */
@SuppressLint("ValidFragment")
public class ConvenienceFragment extends BaseFragment {

	private ShowLinkedModelAction modleAction;
	private ConverAdapter converAdapter;
	private String mid;
	private String type;
	private String moduleType;
	private Bundle bundle;
	private LayoutInflater inflater;

	public ConvenienceFragment() {
	}

	public ConvenienceFragment(String mid, String type, String moduleType) {
		this.mid = mid;
		this.type = type;
		this.moduleType = moduleType;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("mid", mid);
		args.putString("type", type);
		args.putString("moduleType", moduleType);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.advert_news_page_layout, null);
		this.inflater = inflater;
		super.initXListView(v);
		super.initNotDataView(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mid = getArguments().getString("mid");
		type = getArguments().getString("type");
		moduleType = getArguments().getString("moduleType");
		initData();
	}

	private void initData() {
		converAdapter = new ConverAdapter(getActivity(),
				R.layout.pic_item_layout, new int[] { R.id.ivActivityImg,
						R.id.ibtnClickActivity }, ShowLinkedModel.class,
				new String[] { "imgUrl" });
		setAdater(converAdapter);
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = modleAction.getData();
				// Same result handling as the other list fragments: a non-null result hides the
				// empty view and lets hasNextPage decide on load-more from the returned count; a
				// null result turns off load-more and shows the empty view only after a refresh
				// left nothing.
				if (object != null) {
					ArrayList<ShowLinkedModel> alModle = (ArrayList<ShowLinkedModel>) object;
					int total = 0;
					if (alModle != null) {
						total = alModle.size();
						if (total > 0) {
							if (isRefresh) {
								converAdapter.clear();
							}
							converAdapter.addAll(alModle, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(modleAction.hasNextPage(total));
				} else {
					if (isRefresh && hasNoData(converAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "General/GetShowById");
		params.put("pageSize", "15");
		// Only mid is sent, under the key id; type and moduleType are restored but not used in
		// this request.
		params.put("id", mid);
		params.put("needimg", "1");
		modleAction.setRequestParams(params);
		modleAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			// Unlike the other fragments, the offline path here also stops the header and footer
			// animations, right after the request is started.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
