/*
 * Shows a paged list of items fetched by a TakePhotoAction for one id, using the list view, empty
 * view, alert and load-more helpers inherited from BaseFragment. The id travels in the arguments
 * bundle and is read back in onActivityCreated, which builds the adapter and action before calling
 * startRefresh. onLoadData issues the request, and the action's onPostExecute listener stops the
 * refresh and merges the returned list into the adapter, with isRefresh deciding between replacing
 * and appending.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.adapter.SubjectAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.NewsModel;

public class SubjectFragment extends BaseFragment{
	private SubjectAdapter subjectAdapter;
	private TakePhotoAction takePhotoAction;
	/**
	 * Overwritten from the arguments in onActivityCreated, so the bundle, not this field, is what
	 * the request uses.
	 */
	String id;
	String action;
	public SubjectFragment(){}
	
	public SubjectFragment(String mid){
		this.id=mid;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("id", mid);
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
		// getArguments() is only set by the id constructor, so this fragment has to be created
		// through that constructor or this line fails.
		id = getArguments().getString("id");
		// Must run before startRefresh, because onLoadData uses takePhotoAction, which initData
		// creates.
		initData();
		startRefresh();
	}
	
	private void initData(){
		subjectAdapter=new SubjectAdapter(getActivity(), R.layout.xianqing_lvyou_item_layout,
				new int[]{R.id.ivLvyouImg,R.id.tvLvyouName,R.id.ibtnLvyou},
				NewsModel.class,new String[]{"imgUrl","title"});
		setAdater(subjectAdapter);
		
		takePhotoAction=new TakePhotoAction(getActivity());
		takePhotoAction.setTaskListener(new BaseAction.TaskListener(){
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onPostExecute() {
				stopRefresh();
				
				Object object= takePhotoAction.getData();
				// A null result means the request produced no list; the else branch then handles
				// the empty and no-more-pages state.
				if(object != null){
					ArrayList<ImgModel> listData=(ArrayList<ImgModel>)object;
					int size=0;
					if(listData != null){
						size=listData.size();
						// An empty page leaves the adapter untouched, so an empty refresh keeps
						// the rows already shown.
						if(size > 0){
							if(isRefresh){
								subjectAdapter.clear();
							}
							subjectAdapter.addAll(listData,true);
						}
					}
					// The page size just received decides load-more; for example 0 items passes 0
					// to hasGirdViewNextPage.
					showLoadMore(takePhotoAction.hasGirdViewNextPage(size));
					uiNotDataView.gone();
				}else{
					// The empty view is shown only on a refresh that left the adapter empty; a
					// failed load-more keeps existing rows visible.
					if(isRefresh && hasNoData(subjectAdapter)){
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
				
			}});
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		if(UIApplication.application.isHasNetWork()){
			uiNotDataView.gone();
			// Sets up the request for this id before execute sends it, with isRefresh telling the
			// action whether this is a first page or a further one.
			takePhotoAction.getConventientlyShoot(id);
			takePhotoAction.execute(isRefresh);
		}else{
			// No request is made offline, so the refresh indicator is stopped here instead of in
			// onPostExecute.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if(hasNoData(subjectAdapter)){
				uiNotDataView.show();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
