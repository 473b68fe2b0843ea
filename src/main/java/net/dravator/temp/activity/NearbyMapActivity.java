/*
 * Shows a map of places around the user that match a keyword passed in the "key" extra. The
 * superclass uses getContentView for the layout and getMapView for the map, calls location once a
 * position is found, and reports a match count through searchResult. search and searchResult
 * bracket each query: the refresh button is disabled while rimSearch runs and re-enabled when the
 * count arrives, and without network only an error is shown.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.view.UIAlertView;

/**
 * 周边地图
 * 
 */
public class NearbyMapActivity extends MapBaseActivity implements View.OnClickListener {

	public static final String REFRESH_MAP_ACTION = "com.baidu.map.refresh";// 更新地图
	protected ImageButton btnBack;// 返回Btn
	protected RelativeLayout rlTitleLayout;// titlelayout
	protected ImageButton btnRight;// 刷新Btn
	private TextView tvTitle;// 标题
	private MapView nearByMapView;
	private String key = "";// 搜索key
	private UIAlertView alertView;
	private Button btnLocation;// 定位Btn

	public ArrayList<View> mapViewList = new ArrayList<View>();

	@Override
	public View getContentView() {
		View mView = getLayoutInflater().inflate(R.layout.nearby_map_activity, null);
		// key is replaced by the extra here; it becomes null if the intent carries no "key".
		key = getIntent().getStringExtra("key");
		tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		tvTitle.setText(key);
		tvTitle.setTextColor(Color.parseColor("#121212"));

		rlTitleLayout = (RelativeLayout) mView.findViewById(R.id.rlTitleLayout);
		rlTitleLayout.setBackgroundResource(R.drawable.list_default);
		btnBack = (ImageButton) mView.findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.back_gray_click);
		btnBack.setOnClickListener(this);
		btnRight = (ImageButton) mView.findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(R.xml.wap_refresh_click);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		btnLocation = (Button) mView.findViewById(R.id.btnLocation);
		btnLocation.setOnClickListener(this);
		nearByMapView = (MapView) mView.findViewById(R.id.nearByMapView);

		alertView = (UIAlertView) mView.findViewById(R.id.alertView);
		return mView;
	}

	/** 定位之后搜寻周边 */
	@Override
	public void location() {
		// Each location fix starts a fresh keyword search.
		search();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void search() {
		if (UIApplication.application.isHasNetWork()) {
			alertView.showProgress(R.string.searching);
			rimSearch(key);
			// Disabled so repeated refresh taps cannot start overlapping searches; searchResult
			// turns it back on.
			btnRight.setClickable(false);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

	}

	/**
	 * Launching through here keeps the keyword under the "key" extra that getContentView reads.
	 */
	public static void mapLaucher(Context context, String key) {

		Bundle extras = new Bundle();
		extras.putString("key", key);
		BaseActivity.launcher(context, NearbyMapActivity.class, extras);
	}

	@Override
	public MapView getMapView() {

		return nearByMapView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			BaseActivity.finishactivity(this);
			break;
		case R.id.btnRight:
			search();
			break;
		case R.id.btnLocation:
			moveToLocation();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through finishactivity, the same as btnBack, instead of the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseActivity.finishactivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void searchResult(int num) {
		btnRight.setClickable(true);
		// For example, num = 5 shows "共搜到5结果".
		alertView.show(R.drawable.request_success, "共搜到" + num + "结果");
	}
}
