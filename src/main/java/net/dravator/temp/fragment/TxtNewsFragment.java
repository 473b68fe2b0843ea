/*
 * Shows a paged news list, optionally topped by a swipeable carousel of top news and, for two
 * particular mid values, a static image header whose button opens a call dialog. With hasAdvert
 * set, onLoadData first requests up to 5 top items; that request's onPostExecute fills the
 * carousel and then calls requsetNewsList, so the main list loads only after the carousel request
 * ends. Without adverts onLoadData calls requsetNewsList directly. The main listener clears on
 * refresh and appends otherwise; focus, set by onResume and cleared by onPause, limits the offline
 * alert to when the fragment is resumed.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ViewConstansPointUtil;
import net.dravator.temp.view.ChildViewPager;
import net.dravator.temp.view.UICallPhoneView;

@SuppressLint("ValidFragment")
public class TxtNewsFragment extends BaseFragment {
	private NewsModleAdapter newsModleAdapter;
	
	private BigImageAdapter<NewsModel> imageAdapter;
	private NewsModelAction newsModelAction;
	private NewsModelAction advertNewsAction;
	private ChildViewPager viewPager;
	private TextView tvCurrNum;
	private TextView tvTitle;
	/**
	 * True between onResume and onPause; onLoadData only shows the network alert while it is set.
	 */
	private boolean focus=false;
	/**
	 * Carousel page last selected, read by the single-touch handler to open the matching item.
	 */
	private int topcurrentindex=0;
	private String mid;
	private boolean hasAdvert;
	/**
	 * Kept from onCreateView because onActivityCreated, which runs afterwards, needs it to inflate
	 * the carousel header.
	 */
	private LayoutInflater inflater;
	private String action;
	private String showModuleType;

	public TxtNewsFragment() {
	}

	public TxtNewsFragment(boolean hasAdvert,String mid,String action,String moduleType) {

		this.mid = mid;
		this.hasAdvert = hasAdvert;
		this.action=action;
		this.showModuleType=moduleType;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putBoolean("hasAdvert", hasAdvert);
		args.putString("mid", mid);
		args.putString("action", action);
		args.putString("moduleType", moduleType);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.advert_news_page_layout, null);
		this.inflater=inflater;
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		focus=true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		focus=false;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All four values are reread from the arguments, so they survive recreation through the
		// no-arg constructor.
		hasAdvert = getArguments().getBoolean("hasAdvert");
		mid = getArguments().getString("mid");
		action = getArguments().getString("action");
		showModuleType = getArguments().getString("moduleType");
			
		if(hasAdvert){
			View view=inflater.inflate(R.layout.advert_page_layout, null);
			tvCurrNum=(TextView)view.findViewById(R.id.tvCurrNum);
			// Counter and title stay invisible until setShowNum finds at least one carousel item.
			tvCurrNum.setVisibility(View.INVISIBLE);
			tvTitle=(TextView)view.findViewById(R.id.tvTitle);
			tvTitle.setVisibility(View.INVISIBLE);
			viewPager = ((ChildViewPager) view.findViewById(R.id.viewPager));
			imageAdapter = new BigImageAdapter<NewsModel>(getActivity());
			viewPager.setAdapter(imageAdapter);
			// The header is attached before any data arrives; showHeadView is called once adverts
			// load.
			listView.addXHeadView(view, false);
				
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					setShowNum(position);
					// Saved so a later single tap opens the page now on screen rather than the
					// first one.
					topcurrentindex = position;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int position) {

				}
			});

			viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
				@Override
				public void onSingleTouch() {
					// A null item is skipped, so a tap on an empty carousel does nothing.
					NewsModel newsModel = imageAdapter.getItem(topcurrentindex);
					if (newsModel != null) {
						TemplateTypes.skipToDetail(getActivity(), newsModel);
					}
				}
			});
				
			advertNewsAction=new NewsModelAction(getActivity());
			advertNewsAction.setTaskListener(new BaseAction.TaskListener(){
				@Override
				public void onPreExecute() {
					
				}
				@Override
				public void onPostExecute() {
					
					Object object=advertNewsAction.getData();
					if(object != null){
						ArrayList<NewsModel> listData=(ArrayList<NewsModel>)object;
						// Only a non-empty result replaces the carousel; a null or empty response
						// keeps the previous pages.
						if(listData != null && listData.size()>0){
							imageAdapter.clear();
							imageAdapter.addList(listData);
							listView.showHeadView();
							setShowNum(0);
						}
						
					}
					
					// Runs whether or not adverts came back, so a failed advert request still
					// loads the main list.
					requsetNewsList();
					
					
				}});
			
		}
		
		//添加图片作为广告
		LayoutInflater mInflater ;
		View v ;
		ImageView adv ;
		View clickView;
		Log.e("mid:", showModuleType+":"+mid);
		// These two mid values add a local image header whose button opens a call dialog; the
		// branches differ only in image and number, and onItemClick shifts positions by one for
		// this header.
		if(mid.equals("898")){
			mInflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = mInflater.inflate(R.layout.advert_list_header_layout, null);
			adv =(ImageView)v.findViewById(R.id.ivNewsImg);
			clickView=v.findViewById(R.id.ibtnClick);
			adv.setImageResource(R.drawable.adv_local_two);
			listView.addHeaderView(v);
			listView.showHeadView();
			clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UICallPhoneView.showCallPhoneDialog(getActivity(), "确定拨打电话吗？", "012345678901");
				}
			});
		}else if (mid.equals("899")){
			mInflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = mInflater.inflate(R.layout.advert_list_header_layout, null);
			adv =(ImageView)v.findViewById(R.id.ivNewsImg);
			clickView=v.findViewById(R.id.ibtnClick);
			adv.setImageResource(R.drawable.adv_local_one);
			listView.addHeaderView(v);
			listView.showHeadView();
			clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UICallPhoneView.showCallPhoneDialog(getActivity(), "确定拨打电话吗？", "012345678902");
				}
			});
		}
		newsModleAdapter = new NewsModleAdapter(getActivity(), R.layout.news_txt_item_layout, 
				new int[] {R.id.ivNewsImg,R.id.tvNewsTxt,R.id.videoPlay,R.id.tvNewssummary}, 
				NewsModel.class, new String[] {"imgUrl","title","description"});
		
		setAdater(newsModleAdapter);
		
		// Created after the advert action, but only used once onLoadData runs, which is after this
		// method reaches startRefresh.
		newsModelAction=new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener(){
			@Override
			public void onPreExecute() {
				
			}
			@Override
			public void onPostExecute() {
				
				Object object= newsModelAction.getData();
				// The empty view is hidden on every response, then shown again below only when
				// nothing is left to show.
				uiNotDataView.gone();
				if(object != null){
					
					ArrayList<NewsModel> alNews=(ArrayList<NewsModel>)object;
					if(alNews != null && alNews.size()>0){
						if(isRefresh){
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews,true);
					}
					// alNews cannot be null here since object was not, so size() is always
					// callable; an empty page passes 0.
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
					stopRefresh();
				}else{
					stopRefresh();
					showLoadMore(false);
					// With adverts the empty view is never shown, as the carousel header still
					// occupies the list.
					if(!hasAdvert && isRefresh && hasNoData(newsModleAdapter) ){
						uiNotDataView.show();
					}
					
				}
				
			}});
		
		// Last step, because onLoadData relies on both actions and adapters already existing.
		startRefresh();
	}
	
	/**
	 * Used both directly and as the continuation of the advert request, so it must read isRefresh
	 * at the time it runs.
	 */
	public void requsetNewsList(){
		HashMap<String, Object> requestParams=new HashMap<String, Object>();
		requestParams.put("action", action);
		requestParams.put("pageSize","15");
		requestParams.put("mid", mid);
		requestParams.put("moduleType",showModuleType);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		if(hasAdvert){
			HashMap<String, Object> requestParams=new HashMap<String, Object>();
			// The advert request has a fixed action and 5 items and always runs as a refresh,
			// replacing the carousel each time onLoadData runs.
			requestParams.put("action", "News/getTopNewslist");
			requestParams.put("pageSize","5");
			requestParams.put("mid", mid);
			advertNewsAction.setRequestParams(requestParams);
			advertNewsAction.execute(true);
		}else{
			requsetNewsList();
		}
		
		if(UIApplication.application.isHasNetWork()){
			uiNotDataView.gone();
		}else{
		  if(focus){
			  alertView.show(R.drawable.network_error, R.string.network_error);
		  }
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		super.onItemClick(parent, v, position,id);
		// Positions run one ahead of adapter indices, plus one more when the extra mid header
		// exists. Example: mid "898", position 3 gives i 2 and item 1; another mid at position 3
		// gives item 2.
		int i=position;
		if(mid.equals("898") || mid.equals("899")){
			i=position-1;
		}
		NewsModel newsModel=newsModleAdapter.getItem(i-1);
		TemplateTypes.skipToDetail(v.getContext(), newsModel);
	}
	
	
	/**
	 * Shows "position+1/count", e.g. page 0 of 5 reads "1/5", plus that item's title; any
	 * exception leaves both labels as they were.
	 */
	private void setShowNum(int position){
		int count=imageAdapter.getCount();
		if(count > 0){
			try {
				tvCurrNum.setText((position + 1) + "/" +count);
				NewsModel newsAdvert = imageAdapter.getItem(position);
				tvTitle.setText(newsAdvert.getTitle());
				tvCurrNum.setVisibility(View.VISIBLE);
				tvTitle.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 判断触摸点是否在viewpager上
	 * */
	public boolean constans(int x, int y) {
		// Delegates the hit test to ViewConstansPointUtil with the carousel pager and the given
		// coordinates.
		return ViewConstansPointUtil.checkViewConstansPoint(viewPager, x, y);
	}
	
}
