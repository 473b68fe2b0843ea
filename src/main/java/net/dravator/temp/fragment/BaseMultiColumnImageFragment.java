/*
 * Swaps the list from BaseFragment for a multi-column image list: the list helpers are overridden
 * to drive that view, and its refresh and load-more callbacks set isRefresh and call onLoadData in
 * the same way. initMultiColumnImageListView must run before startRefresh, stopRefresh,
 * showLoadMore or setAdater, and initNotImgView mirrors initNotDataView so a reload tap reaches
 * the overridden startRefresh.
 */
package net.dravator.temp.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.ab.view.listener.AbOnListViewListener;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.view.MultiImageColumnListView;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;

public class BaseMultiColumnImageFragment extends BaseFragment{
	public MultiImageColumnListView multiImageColumnListView;
	/**
	 * Declared again here, so the listeners below and code in subclasses resolve isRefresh to this
	 * field, not the one in BaseFragment.
	 */
	protected boolean isRefresh = false;
	public void initMultiColumnImageListView(View v){
		multiImageColumnListView= (MultiImageColumnListView) v.findViewById(R.id.multiImageListview);
		multiImageColumnListView.setXListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				isRefresh =true;
				onLoadData();
			}
			
			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
				
			}
		});
		
	}
	@Override
	public void startRefresh(){
		multiImageColumnListView.startPullRefresh();
	}
	@Override
	public void stopRefresh(){
		multiImageColumnListView.stopRefresh();
		multiImageColumnListView.stopLoadMore();
	}
	@Override
	public void showLoadMore(boolean flag){
		if (flag) {
			multiImageColumnListView.showLoadMore();
		}else{
			multiImageColumnListView.hideLoadMore();
		}
	}
	
	@Override
	public void setAdater(BaseAdapter adapter){
		multiImageColumnListView.setAdapter(adapter);
	}
	
	public void initNotImgView(View v){
		uiNotDataView = (UINotDataView) v.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView)v.findViewById(R.id.alertView);
		 uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {

			@Override
			public void load() {
				// Same decision as initNotDataView, but startRefresh here resolves to the
				// multi-column list override.
				if (!clickLoadData()) {
					if (UIApplication.application.isHasNetWork()) {
						uiNotDataView.gone();
						startRefresh();
					} else {
						alertView.show(R.drawable.network_error, R.string.network_error);
						uiNotDataView.show();
					}
				}

			}
		});
	}
	@Override
	public void onLoadData(){
		
	}
	public MultiImageColumnListView getMultiImageColumnListView(){
		return multiImageColumnListView;
	}
}
