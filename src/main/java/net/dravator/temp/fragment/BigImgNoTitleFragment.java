/*
 * Shows a paged list of images only, for a module given by mid, type and moduleType. The type
 * picks which of two action paths onLoadData requests, PICLIST or PICNEWS. initData builds the
 * adapter and task and then starts a pull refresh, whose callback reaches onLoadData.
 * onPostExecute clears rows on a refresh and appends them on load-more.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.PicListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;

public class BigImgNoTitleFragment extends BaseFragment {

	private PicListAdapter picListAdapter;
	private NewsModelAction newsModelAction;
	/**
	 * Values compared against type in onLoadData; the arguments bundle must carry one of them.
	 */
	public static final String PICLIST = "1";
	public static final String PICNEWS = "0";
	
	private String type;
	private String mid;
	private String moduleType;

	public BigImgNoTitleFragment() {
	}

	public BigImgNoTitleFragment(String mid, String type,String moduleType) {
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
		View v = inflater.inflate(R.layout.shoot_news_page_item_layout, null);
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
		picListAdapter = new PicListAdapter(getActivity(),
				R.layout.pic_item_layout, new int[] { R.id.ivActivityImg,
						R.id.ibtnClickActivity }, NewsModel.class,
				new String[] { "imgUrl" });
		setAdater(picListAdapter);
		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsModelAction.getData();
				// A non-null result always hides the empty view; with a null result the empty view
				// appears only on a refresh that left the adapter empty, and load-more is turned
				// off either way.
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					int total = 0;
					if (alNews != null) {
						total = alNews.size();
						if (total > 0) {
							if (isRefresh) {
								picListAdapter.clear();
							}
							picListAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(total));
				} else {
					if (isRefresh && hasNoData(picListAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		// Runs last so the adapter and task listener exist before the refresh callback reaches
		// onLoadData.
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// type must not be null here; for a value other than the two constants no action is put
		// into the parameters and the request is sent without one.
		if (type.equals(PICLIST)) {
			params.put("action",
					"modilar/GetChildModilarWithImg");
		} else if (type.equals(PICNEWS)) {
			params.put("action", "News/getnewslist");
		}
		params.put("pageSize", "15");
		params.put("mid", mid);
		params.put("moduleType", moduleType);
		newsModelAction.setRequestParams(params);
		newsModelAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
