/*
 * Shows a paged list of NewsModel items for one id and action name, fetched through a
 * NewsModelAction with the list, empty view and load-more helpers inherited from BaseFragment.
 * Both values are kept in the arguments bundle and read back in onActivityCreated, which creates
 * the adapter and action and then calls startRefresh. onLoadData rebuilds the request parameters
 * each time, and the listener's onPostExecute clears the adapter on refresh, appends on later
 * pages and toggles load-more from the received page size.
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
import net.dravator.temp.adapter.ThemePhotoAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;

public class ThemePhotoFragment extends BaseFragment{
	private ThemePhotoAdapter themePhotoAdapter;
	private NewsModelAction newsModelAction;
	String id;
	String action;
	public ThemePhotoFragment(){
	}
	
	public ThemePhotoFragment(String mid,String action){
		this.id=mid;
		this.action=action;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("id", mid);
		args.putString("action", action);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.shoot_news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view ;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both values come from the arguments, so the fragment must be built with the two-argument
		// constructor for getArguments() to be non-null.
		id = getArguments().getString("id");
		action = getArguments().getString("action");
		// initData has to precede startRefresh since onLoadData calls into newsModelAction.
		initData();
		startRefresh();
	}
	
	private void initData(){
		themePhotoAdapter=new ThemePhotoAdapter(getActivity(), R.layout.theme_item_layout,
				new int[]{R.id.ivLvyouImg,R.id.tvLvyouName,R.id.ibtnLvyou},
				NewsModel.class,new String[]{"imgUrl","title"});
		setAdater(themePhotoAdapter);
		
		newsModelAction=new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener(){
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onPostExecute() {
				stopRefresh();
				
				Object object= newsModelAction.getData();
				if(object != null){
					ArrayList<NewsModel> alNews=(ArrayList<NewsModel>)object;
					int size = 0;
					if(alNews != null){
						size=alNews.size();
						// A page with no items changes nothing, so a refresh returning an empty
						// list keeps the previous rows.
						if(size > 0){
							if(isRefresh){
								themePhotoAdapter.clear();
							}
							themePhotoAdapter.addAll(alNews,true);
						}
					}
					uiNotDataView.gone();
					// hasNextPage is given the count just received, 0 when the list was empty.
					showLoadMore(newsModelAction.hasNextPage(size));
				}else{
					// A null result turns load-more off; the empty view appears only when a
					// refresh left no rows.
					showLoadMore(false);
					
					if(isRefresh && hasNoData(themePhotoAdapter)){
						uiNotDataView.show();
					}
					
				}
				
			}});
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		// The map is rebuilt on every call, so the action and mid always reflect the current
		// arguments; pageSize is fixed at 15.
		HashMap<String, Object> requestParams=new HashMap<String, Object>();
		requestParams.put("action", action);
		
		requestParams.put("pageSize","15");
		requestParams.put("mid", id);
		newsModelAction.setRequestParams(requestParams);
		// The request is sent before the network check; the check below only hides the empty view
		// or shows the network alert.
		newsModelAction.execute(isRefresh);
		if(UIApplication.application.isHasNetWork()){
			uiNotDataView.gone();

		}else{
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
