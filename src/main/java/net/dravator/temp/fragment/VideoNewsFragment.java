/*
 * Shows a paged list of videos for one mid, fetched through a VideoModelAction, and plays the
 * tapped video through VideoPlayerHelper. The mid is carried in the arguments bundle and read in
 * onActivityCreated before init creates the adapter and action. loadData starts a refresh only
 * when the adapter is empty; onLoadData then sends the request with a fixed action name and page
 * size 15. The listener's onPostExecute clears on refresh, appends otherwise and sets load-more
 * from the page size received.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.VideoModelAction;
import net.dravator.temp.adapter.VideoAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.help.VideoPlayerHelper;

/**
 * 视屏新闻页
 */
public class VideoNewsFragment extends BaseFragment {
	private VideoAdapter videoAdapter;
	private VideoModelAction videoAction;
	/**
	 * Starts as an empty string but is replaced from the arguments in onActivityCreated before any
	 * request uses it.
	 */
	String mid="";
	
	public VideoNewsFragment() {
	}
	
	public VideoNewsFragment(String mid) {
		this.mid=mid;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View view=inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		
		return view ;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		// Requires the mid constructor; with the no-arg constructor getArguments() returns null.
		mid = getArguments().getString("mid");
		init();
	}

	/**
	 * Builds adapter and action first because onLoadData, reached through loadData, uses both.
	 */
	public void init() {
		videoAdapter = new VideoAdapter(getActivity(), R.layout.news_video_item_layout, 
				new int[] {R.id.ivNewsVideoImg,R.id.tvNewsTitle}, 
				VideoModel.class, new String[] {"imgUrl","title"});
		setAdater(videoAdapter);
		
		videoAction=new VideoModelAction(getActivity());
		videoAction.setTaskListener(new BaseAction.TaskListener(){
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object= videoAction.getData();
				if(object != null){
					ArrayList<VideoModel> listData=(ArrayList<VideoModel>)object;
					int size=0;
					if(listData != null){
						size=listData.size();
						// An empty page leaves the adapter as it was, so an empty refresh keeps
						// existing rows.
						if(size > 0){
							if(isRefresh){
								videoAdapter.clear();
							}
							videoAdapter.addAll(listData,true);
						}
					}
					uiNotDataView.gone();
					// The received count drives load-more; 0 is passed when the list was empty or
					// null.
					showLoadMore(videoAction.hasNextPage(size));
					
				}else{
					showLoadMore(false);
					if(isRefresh && hasNoData(videoAdapter)){
						uiNotDataView.show();
					}
				}
				
			}});
		loadData();
	}
	
	public void loadData() {
		// The null check covers calls before init; after init only an empty adapter triggers a
		// refresh, so a repeated call with rows present does nothing.
		if(videoAdapter != null && videoAdapter.getCount() == 0) {
			startRefresh();
		}
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams=new HashMap<String, Object>();
		// The map is rebuilt per call with a fixed action and pageSize 15; only mid varies.
		requestParams.put("action", "video/Getvideolist");
		requestParams.put("pageSize","15");
		requestParams.put("mid", mid);
		videoAction.setRequestParams(requestParams);
		// The request is sent before the network check, which only hides the empty view or shows
		// the network alert.
		videoAction.execute(isRefresh);
		if(UIApplication.application.isHasNetWork()){
			uiNotDataView.gone();
		}else{
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// List positions run one ahead of adapter indices, so position 1 maps to item 0; a null
		// item skips playback.
		VideoModel videoModel= videoAdapter.getItem(position - 1);
		if(videoModel != null){
			String url=videoModel.getVideoUrl();
			VideoPlayerHelper.palyVideo(url, getActivity(), alertView);
		}
		
	}
}
