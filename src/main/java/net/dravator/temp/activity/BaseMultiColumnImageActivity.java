/*
 * Variant of BaseActivity whose list is a MultiImageColumnListView of id multiImageListview. Its
 * refresh, stop, load-more and adapter helpers override the XListView ones, so the inherited
 * empty-view logic drives this view instead. Call initMultiColumnImageListView before
 * initNotImgView, because the retry path calls startRefresh on the field it sets.
 */
package net.dravator.temp.activity;

import android.annotation.SuppressLint;
import android.widget.BaseAdapter;

import com.ab.view.listener.AbOnListViewListener;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.view.MultiImageColumnListView;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;

@SuppressLint("NewApi")
public abstract class BaseMultiColumnImageActivity extends BaseActivity {

	public MultiImageColumnListView multiImageColumnListView;
	
	/**
	 * Declares its own isRefresh, separate from BaseActivity's. The listener below sets this one,
	 * and it is the field subclasses see by that name.
	 */
	protected boolean isRefresh = false;
	
	public void initMultiColumnImageListView(){
		multiImageColumnListView = (MultiImageColumnListView) findViewById(R.id.multiImageListview);
		multiImageColumnListView.setXListViewListener(new AbOnListViewListener() {
			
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
	
	/**
	 * Overrides the base version, so the inherited initNotDataView retry also refreshes this view
	 * rather than listView.
	 */
	public void startRefresh(){
		multiImageColumnListView.startPullRefresh();
	}
	
	public void stopRefresh(){
		this.multiImageColumnListView.stopRefresh();
		this.multiImageColumnListView.stopLoadMore();
	}
	
	public void showLoadMore(boolean isLoadMore){
		if(isLoadMore){
			this.multiImageColumnListView.showLoadMore();
		}else{
			this.multiImageColumnListView.hideLoadMore();
		}
	}
	
	public void setAdater(BaseAdapter baseAdapter){
		this.multiImageColumnListView.setAdapter(baseAdapter);
	}
	
	public void initNotImgView(){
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
	
	public void onLoadData(){}
	
	public MultiImageColumnListView getMultiImageColumnListView() {
		return multiImageColumnListView;
	}
}
