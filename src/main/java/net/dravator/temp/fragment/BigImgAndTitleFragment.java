/*
 * Shows a paged list of news items, each bound from an image URL and a title, for a module given
 * by id, action and moduleType. onCreateView builds the list and empty view. onActivityCreated
 * reads the arguments, builds the adapter and task, then starts a pull refresh. The list callbacks
 * call onLoadData, which asks for pages of 15 items, and the task's onPostExecute replaces or
 * appends rows depending on isRefresh.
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
import net.dravator.temp.adapter.ScenicAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;

public class BigImgAndTitleFragment extends BaseFragment {
	private ScenicAdapter scenicAdapter;
	private NewsModelAction newsModelAction;
	String id;
	String action;
	String moduleType;
	public BigImgAndTitleFragment() {
		
	}

	public BigImgAndTitleFragment(String mid, String action,String moduleType) {
		this.id = mid;
		this.action = action;
		this.moduleType = moduleType;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("id", mid);
		args.putString("action", action);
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
		// The fields are reset from arguments so that both construction paths end with the same
		// values.
		id = getArguments().getString("id");
		action = getArguments().getString("action");
		moduleType = getArguments().getString("moduleType");
		initData();
		startRefresh();
	}
	private void initData() {

		scenicAdapter = new ScenicAdapter(getActivity(),
				R.layout.xianqing_lvyou_item_layout, new int[] {
						R.id.ivLvyouImg, R.id.tvLvyouName, R.id.ibtnLvyou },
				NewsModel.class, new String[] { "imgUrl", "title" });
		setAdater(scenicAdapter);
		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsModelAction.getData();
				// A non-null result hides the empty view even when the list came back empty; a
				// refresh that returns rows clears the old ones first, while a load-more appends.
				// A null result turns off load-more and shows the empty view only if it was a
				// refresh and the adapter now holds nothing.
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					int total  = 0;
					if (alNews != null) {
						total = alNews.size();
						if (total > 0) {
							if (isRefresh) {//清空数据
								scenicAdapter.clear();
							}
							scenicAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(total));
				} else {
					showLoadMore(false);  
					if (isRefresh && hasNoData(scenicAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", action);
		params.put("pageSize", "15");
		params.put("mid", id);
		params.put("moduleType", moduleType);
		newsModelAction.setRequestParams(params);
		// The alert below is shown after execute has already been called; the network check does
		// not stop the request.
		newsModelAction.execute(isRefresh);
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
