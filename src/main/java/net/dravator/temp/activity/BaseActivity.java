/*
 * Supplies the screen behaviour shared by the activities that extend it: a title bar with optional
 * left and right image buttons, closing by swipe or back key with a slide-out animation, and
 * helpers around an XListView with pull-to-refresh, load-more and an empty or no-network view.
 * Subclasses set their layout first, then call one of the show or hide button methods. If they
 * have a list, they call initXListView before initNotDataView, because these find views by id and
 * later helpers use the fields they fill. The hooks onClickLeft, onClickRight, onKeyBack,
 * clickLoadData and onLoadData return defaults that subclasses override to change behaviour.
 */
package net.dravator.temp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;
import com.chinainternetthings.listviewrefresh.XListView;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;

public abstract class BaseActivity extends FragmentActivity {
	
	private TextView tvTitle;
	protected ImageButton btnBack;
	protected ImageButton btnRight;
	protected RelativeLayout rlTitleLayout;
	protected XListView listView;
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;
	protected PageGestureEvent pageGestureEvent;
	/**
	 * Values of showState passed to initTitle to choose which title-bar buttons stay visible.
	 */
	protected final int SHOW_LEFT = 1;
	protected final int SHOW_RIGHT = 2;
	protected final int SHOW_ALL = 3;
	protected final int SHOW_NULL = 4;
	/**
	 * Set by the list listener before each onLoadData call, true for pull-to-refresh and false for
	 * load-more, so onLoadData can tell the two apart.
	 */
	protected boolean isRefresh = false;
	public XListView getListView() {
		return listView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that initGestureEvent, which dereferences it, works in any subclass that
		// calls super.onCreate first.
		pageGestureEvent = new PageGestureEvent(this);
	}
	
	// A swipe that is not to the left closes the activity
	public void initGestureEvent(View touchView, final Activity activity){
		pageGestureEvent.setGestureTouchView(touchView, new PageGestureEvent.GestureOrientationListener() {
			
			@Override
			public void orientation(boolean isLeft) {
				if(!isLeft){
					finishactivity(activity);
				}
			}
		});
	}
	
	public void showLeftButton(String title,int resId){
		initTitle(title, resId, 0, SHOW_LEFT);
	}
	
	public void showRightButton(String title,int resId){
		initTitle(title, 0, resId, SHOW_RIGHT);
	}
	
	public void hidenAllButton(String title){
		initTitle(title, 0, 0, SHOW_NULL);
	}
	
	public void showAllButton(String title,int resLeftId,int resRightId){
		initTitle(title, resLeftId, resRightId, SHOW_ALL);
	}
	
	/**
	 * rlTitleLayout is null until initTitle has run, so call one of the show or hide button
	 * methods before these setters.
	 */
	public void setTitleBackgroundColor(int color){
		rlTitleLayout.setBackgroundColor(color);
	}
	
	public void setTitleBackgroundRes(int resId){
		rlTitleLayout.setBackgroundResource(resId);
	}
	
	public void setTitleTextColor(int color){
		tvTitle.setTextColor(color);
	}
	
	/**
	 * Finds tvTitle again, so this works even if initTitle never ran, as long as the layout has a
	 * tvTitle view.
	 */
	public void setTitle(String title){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
	}
	
	/**
	 * Each call finds the title views again, sets both button backgrounds and replaces both click
	 * listeners. A resource id of 0, as passed for a hidden side, removes that background. An
	 * unknown showState leaves visibility as the layout defines it.
	 */
	private void initTitle(String title,int resLeftId,int resRightId,int showState){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(resLeftId);
		
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(resRightId);
		
		switch (showState) {
		case SHOW_LEFT:{
			btnBack.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.GONE);
		}break;
		case SHOW_RIGHT:{
			btnRight.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.GONE);
		}break;
		case SHOW_ALL:{
			btnRight.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.VISIBLE);
		}break;
		case SHOW_NULL:{
			btnRight.setVisibility(View.GONE);
			btnBack.setVisibility(View.GONE);
		}break;
		default:
			break;
		}
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If onClickLeft returns true, the subclass has handled the tap and the activity
				// stays open; the default false closes it.
				boolean isBack =onClickLeft();
				if(!isBack) finishactivity(BaseActivity.this);
			}
		});
		
		btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}
	

	/**
	 * Requires a layout with an XListView of id listView, and the scroll listener takes the
	 * application's image loader. startRefresh, stopRefresh, showLoadMore and setAdater all use
	 * the listView set here, so call this first.
	 */
	public void initXListView(){
		listView = (XListView) findViewById(R.id.listView);
		ScrollListViewListener scrollListViewListener = new ScrollListViewListener(UIApplication.application.getImageLoader());
		listView.setOnScrollListener(scrollListViewListener);
		listView.setDivider(null);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				isRefresh = true;
				onLoadData();
			}
			
			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
			}
		});
	}
	protected void onLoadData(){}
	
	/**
	 * Must run after initXListView, because the fallback path calls startRefresh on listView. A
	 * subclass that returns true from clickLoadData handles the tap itself and skips the network
	 * check below.
	 */
	public void initNotDataView(){
		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
			
			@Override
			public void load() {
				if(!clickLoadData()){
					if(UIApplication.application.isHasNetWork()){
						uiNotDataView.gone();
						startRefresh();
					}else{
						alertView.show(R.drawable.network_error, R.string.network_error);
						uiNotDataView.show();
					}
				}
			}
		});
	}
	
	/**
	 * Starts a refresh only for an adapter that is non-null and empty. For example, a count of 0
	 * refreshes, while a count of 3 or a null adapter does nothing.
	 */
	public void loadData(BaseAdapter baseAdapter){
		if(null!=baseAdapter &&baseAdapter.getCount()==0){
			startRefresh();
		}
	}
	
	public boolean clickLoadData(){
		return false;
	}
	
	public void startRefresh(){
		listView.startPullRefresh();
	}
	
	public void stopRefresh(){
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
	}
	
	public void showLoadMore(boolean isLoadMore){
		if(isLoadMore){
			this.listView.showLoadMore();
		}else{
			this.listView.hideLoadMore();
		}
	}
	
	public void setAdater(BaseAdapter baseAdapter){
		this.listView.setAdapter(baseAdapter);
	}
	
	/**
	 * A null adapter counts as having data and returns false.
	 */
	public boolean hasNoData(BaseAdapter baseAdapter){
		if(null!=baseAdapter && baseAdapter.getCount()<1){
			return true;
		}
		return false;
	}
	
	public boolean onClickLeft(){
		return false;
	}
	public void onClickRight(){
	}
	
	/**
	 * context must be an Activity, because the transition override casts it. A null bundle starts
	 * the target with no extras.
	 */
	public static void launcher(Context context,@SuppressWarnings("rawtypes") Class targetActivity,Bundle bundle){
		Intent intent = new Intent(context, targetActivity);
		if(null!=bundle)intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
	
	/**
	 * Has the same Activity precondition as launcher. It plays the right slide-out animation for
	 * the closing screen and no enter animation for the screen beneath.
	 */
	public static void finishactivity(Context context){
		((Activity)context).finish();
		((Activity)context).overridePendingTransition(0, R.anim.push_right_out);
	}
	
	// The back key finishes the activity unless onKeyBack consumes it
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always reported as consumed, so the framework's own back handling never
		// runs. A subclass that returns true from onKeyBack keeps the activity open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean isBack = onKeyBack(keyCode, event);
			if(!isBack) finishactivity(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public boolean onKeyBack(int keyCode,KeyEvent keyEvent){
		return false;
	}
	
}
