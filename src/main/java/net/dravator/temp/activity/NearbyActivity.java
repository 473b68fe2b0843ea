/*
 * Lets the user pick a nearby-search keyword from a grid of hot words, a list of past searches, or
 * a typed query, and opens the nearby map for it. initData wires both lists to keyClick, which
 * records the keyword through NearbyHistoryAction before launching NearbyMapActivity. Every result
 * from that action comes back through one task listener that branches on getDoType: a find
 * replaces the history list, a save adds its result, and a delete-all empties it. showHistory and
 * notHistory switch between the history list with its clear button and the empty-history text.
 */
package net.dravator.temp.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NearbyHistoryAction;
import net.dravator.temp.adapter.NearbyKeyAdapter;
import net.dravator.temp.bean.NearbyHistoryModel;
import net.dravator.temp.view.ScrollViewNestGridView;
import net.dravator.temp.view.ScrollViewNestListView;

/**
 * 周边
 * 
 */
public class NearbyActivity extends BaseActivity implements View.OnClickListener {

	private PowerAdapter<NearbyHistoryModel> nearbyHistoryAdapter;// 历史搜索adapter
	private NearbyKeyAdapter nearbyKeyAdapter;// 热门搜索词adapter
	private ScrollViewNestGridView nearbyItemGridView;// 热门搜索词
	private ScrollViewNestListView historyListView;// 历史搜索词
	private EditText etSearch;// 搜索词
	private Button btnClearHistory;// 删除所有历史搜索
	private Button btnSearch;// 搜索
	private ScrollView scrollView;// contentView
	private TextView tvNullSearch;// 无历史搜索显示
	private NearbyHistoryAction nearbyHistoryAction;// 历史记录请求action

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData and initGestureEvent, because both read the view
		// fields it assigns; changing the order would hand them null views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_activity);
		// The title comes from the launching intent's "title" extra and goes straight to the title
		// bar.
		String title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		initView();
		initData();
		initGestureEvent(scrollView, this);
	}

	private void initView() {

		nearbyItemGridView = (ScrollViewNestGridView) findViewById(R.id.nearbyItemGridView);

		historyListView = (ScrollViewNestListView) findViewById(R.id.historyListView);
		historyListView.setDivider(new ColorDrawable(Color.parseColor("#e4e4e4")));
		historyListView.setDividerHeight(1);

		btnClearHistory = (Button) findViewById(R.id.btnClearHistory);
		btnClearHistory.setOnClickListener(this);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);

		etSearch = (EditText) findViewById(R.id.etSearch);
		scrollView = (ScrollView) findViewById(R.id.scrollLayout);

		tvNullSearch = (TextView) findViewById(R.id.tvNullSearch);
	}

	private void initData() {

		nearbyKeyAdapter = new NearbyKeyAdapter(this, 4);
		nearbyItemGridView.setAdapter(nearbyKeyAdapter);

		nearbyItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid taps and history taps both end in keyClick, so each chosen keyword is saved
				// to history as well as searched.
				String historyKey = nearbyKeyAdapter.getItem(position);
				keyClick(historyKey);

			}
		});

		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String historyKey = nearbyHistoryAdapter.getItem(position).getHistory();
				keyClick(historyKey);
			}
		});

		// The adapter binds each model's "history" field into tvHistoryKey of
		// nearby_history_item_layout; it is in place before the first find result arrives in the
		// listener below.
		nearbyHistoryAdapter = new PowerAdapter<NearbyHistoryModel>(this, R.layout.nearby_history_item_layout,
				new int[] { R.id.tvHistoryKey }, NearbyHistoryModel.class, new String[] { "history" }) {
		};
		historyListView.setAdapter(nearbyHistoryAdapter);

		nearbyHistoryAction = new NearbyHistoryAction(this);
		nearbyHistoryAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// A null result is ignored for every operation, leaving the screen as it was.
				Object object = nearbyHistoryAction.getData();
				if (object != null) {
					ArrayList<NearbyHistoryModel> list;
					switch (nearbyHistoryAction.getDoType()) {
					case NearbyHistoryAction.FIND:// 查询历史搜索
						list = (ArrayList<NearbyHistoryModel>) object;
						// An empty find result skips both view changes, so the history section
						// keeps whatever visibility the layout gives it.
						if (list != null && list.size() > 0) {
							showHistory();
							nearbyHistoryAdapter.clear();
							nearbyHistoryAdapter.addAll(list, true);
						}
						break;
					case NearbyHistoryAction.SAVE:
						list = (ArrayList<NearbyHistoryModel>) object;
						if (list != null && list.size() > 0) {
							showHistory();
							// Unlike FIND, the adapter is not cleared first, so the returned
							// entries are added after those already shown.
							nearbyHistoryAdapter.addAll(list, true);
						} else {
							notHistory();
						}
						break;
					case NearbyHistoryAction.DEL_ALL:// 删除所有历史搜索
						nearbyHistoryAdapter.clear();
						nearbyHistoryAdapter.notifyDataSetChanged();
						notHistory();
						break;

					}
				}
			}

		});
		// Loads the stored history once at start; its result arrives in onPostExecute under FIND.
		nearbyHistoryAction.findNearbyHistory();
	}

	/** 跳转到周边地图界面 */
	public void keyClick(String key) {
		nearbyHistoryAction.saveNearbyHistory(key);
		NearbyMapActivity.mapLaucher(this, key);
	}

	/** 无历史搜索 */
	public void notHistory() {
		btnClearHistory.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		tvNullSearch.setVisibility(View.VISIBLE);
	}

	/** 有历史搜索 */
	public void showHistory() {
		btnClearHistory.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.VISIBLE);
		tvNullSearch.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			// Surrounding spaces are trimmed, so a query of only spaces is dropped and nothing is
			// saved or launched.
			String key = etSearch.getText().toString().trim();
			if (!TextUtils.isEmpty(key)) {

				keyClick(key);
			}
			break;
		case R.id.btnClearHistory:
			// The list on screen is emptied only when the DEL_ALL result comes back in
			// onPostExecute.
			nearbyHistoryAction.delAllNearbyHistory();
			break;
		}
	}
}
