package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.activity.NewsContentActivity;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;

/**
 * 网事栏目的新闻列表
 */
@SuppressLint("ValidFragment")
public class WorldNewsFragment extends BaseFragment {

	private NewsModleAdapter newsModleAdapter;
	private NewsModelAction newsModelAction;
	private String mid;
	private boolean focus = false;

	public WorldNewsFragment() {
	}

	public WorldNewsFragment(String mid) {
		this.mid = mid;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.advert_news_page_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// focus is true only between onResume and onPause.
		focus = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		focus = false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read back from arguments because after recreation only the no-argument constructor ran.
		mid = getArguments().getString("mid");

		newsModleAdapter = new NewsModleAdapter(getActivity(), R.layout.news_txt_item_layout,
				new int[] { R.id.ivNewsImg, R.id.tvNewsTxt, R.id.videoPlay, R.id.tvNewssummary },
				NewsModel.class, new String[] { "imgUrl", "title", "description" });
		setAdater(newsModleAdapter);

		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = newsModelAction.getData();
				uiNotDataView.gone();
				// Null means the run stored no result, e.g. it threw; refresh stops and load-more
				// hides.
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					// A refresh replaces the items; a load-more appends to them.
					if (isRefresh) {
						newsModleAdapter.clear();
					}
					if (alNews.size() > 0) {
						newsModleAdapter.addAll(alNews, true);
					}
					// 15 items means another page may exist; fewer hides load-more.
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
					stopRefresh();
					if (isRefresh && hasNoData(newsModleAdapter)) {
						uiNotDataView.show();
					}
				} else {
					stopRefresh();
					showLoadMore(false);
					if (isRefresh && hasNoData(newsModleAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});

		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "News/getnewslist");
		// Must stay equal to BaseAction's PAGE_SIZE of 15, or hasNextPage misjudges the last page.
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);

		// The request goes out even offline; the alert only shows while this page is resumed.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else if (focus) {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
		// 列表有下拉刷新的头
		int index = position - 1;
		// Position 1 is item 0; the header at 0 and rows past the items are ignored.
		if (index < 0 || index >= newsModleAdapter.getCount()) {
			return;
		}
		NewsModel newsModel = newsModleAdapter.getItem(index);
		// 网事的新闻用网事的详情接口
		Bundle bundle = new Bundle();
		bundle.putString("title", "详情");
		bundle.putString("id", newsModel.getId() + "");
		bundle.putString("action", "news/GetNewsZgwsDetail");
		NewsContentActivity.launcher(v.getContext(), NewsContentActivity.class, bundle);
	}
}
