/*
 * Supplies shared plumbing for list screens: a title bar with optional left and right buttons, an
 * empty-state view with a tap-to-reload hook, and a pull-to-refresh list whose two gestures both
 * lead to onLoadData. Subclasses call the init methods from onCreateView with the inflated layout,
 * then override onLoadData, clickLoadData, onClickLeft, onClickRight or onItemClick. The isRefresh
 * flag links the list callbacks to the subclass's load code. The title setters and list helpers
 * use fields that only the matching init call fills, so that call must come first.
 */
package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;
import com.chinainternetthings.listviewrefresh.XListView;

import net.dravator.d0009.R;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;

public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected RelativeLayout rlTitleLayout;
	protected ImageButton btnBack;
	protected ImageButton btnRight;
	private TextView tvTitle;
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;
	protected XListView listView;
	/**
	 * Set by the list listener just before onLoadData runs; subclasses read it to decide whether
	 * to clear the adapter before adding results.
	 */
	protected boolean isRefresh = false;
	/**
	 * Modes for the switch in initTitle; any other value leaves both buttons' visibility as the
	 * layout defines it.
	 */
	protected final int SHOW_LEFT = 1, SHOW_RIGHT = 2, SHOW_ALL = 3,
			SHOW_NULL = 4;

	
	public void showLeftButton(View v, String title,int leftres) {
		initTitle(v, title, leftres, 0, SHOW_LEFT);
	}

	public void showRightButton(View v, String title,int rightres) {
		initTitle(v, title, 0, rightres, SHOW_RIGHT);
	}

	public void hidenAllButton(View v, String title) {
		initTitle(v, title, 0, 0, SHOW_NULL);
	}

	public void showAllButton(View v, String title, int leftres, int rightres) {
		initTitle(v, title, leftres, rightres, SHOW_ALL);
	}

	public void setTitleBackgroundColor(int color) {
		rlTitleLayout.setBackgroundColor(color);
	}

	public void setTitleBackgroundRes(int resid) {
		rlTitleLayout.setBackgroundResource(resid);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * Looks up every view again in v, so it works on each newly inflated layout; a resource id of
	 * 0 clears that button's background, which is how the one-button modes blank the unused
	 * button.
	 */
	private void initTitle(View v, String title, int leftres, int rightres,
			int type) {
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		rlTitleLayout = (RelativeLayout) v.findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) v.findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(leftres);
		btnRight = (ImageButton) v.findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(rightres);
		switch (type) {
		case SHOW_LEFT:
			btnBack.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.GONE);
			break;
		case SHOW_RIGHT:
			btnRight.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.GONE);
			break;
		case SHOW_ALL:
			btnRight.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.VISIBLE);
			break;
		case SHOW_NULL:
			btnRight.setVisibility(View.GONE);
			btnBack.setVisibility(View.GONE);
			break;
		}
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Subclasses return true to handle back themselves; the default false closes the
				// hosting activity.
				boolean back = onClickLeft();
				if (!back) {
					BaseActivity.finishactivity(getActivity());
				}
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}

	public boolean onClickLeft() {
		return false;
	}

	public void onClickRight() {
	}

	public void initNotDataView(View v){
		uiNotDataView = (UINotDataView) v.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView)v.findViewById(R.id.alertView);
		 uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {

			@Override
			public void load() {
				// A true result from clickLoadData means the subclass handled the tap; otherwise
				// the view hides and a refresh starts only when the network is available, else the
				// error alert shows and the empty view stays.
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
	public boolean clickLoadData(){
		return false;
	}
	/**
	 * Both gestures go to onLoadData and differ only in the isRefresh value set just before; item
	 * clicks go to this fragment's onItemClick.
	 */
	public void initXListView(View v){
		listView = (XListView) v.findViewById(R.id.listView);
		ScrollListViewListener scrollListViewListener = new ScrollListViewListener(UIApplication.application.getImageLoader());
		listView.setOnScrollListener(scrollListViewListener);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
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
	public void startRefresh(){
		listView.startPullRefresh();
	}
	/**
	 * Ends both the header and footer animations, so callers need not know which gesture started
	 * the load.
	 */
	public void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	public void showLoadMore(boolean flag){
		if (flag) {
			listView.showLoadMore();
		}else{
			listView.hideLoadMore();
		}
	}
	public void setAdater(BaseAdapter adapter){
		listView.setAdapter(adapter);
	}
	public void onLoadData(){
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	public XListView getXListView(){
		return listView;
	}
	
	// true when the adapter exists but holds no items
	public boolean hasNoData(BaseAdapter adapter){
		return adapter!=null&&adapter.getCount()<1;
	}
}
