/*
 * Shows one opinion with its reply in a pull-to-refresh list. onCreate takes the "id" extra,
 * builds the adapter and OpinionAction in ininData, then calls loadData. onLoadData asks
 * opinionAction for that id's detail, and the listener puts the returned OpinionReply into the
 * adapter or shows the empty view.
 */
package net.dravator.temp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.OpinionAction;
import net.dravator.temp.adapter.OpinionDetailAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.OpinionReply;

public class OpinionReplyActivity extends BaseActivity implements View.OnClickListener {

	private Bundle bundle;
	private int id;
	private OpinionAction opinionAction;
	private OpinionDetailAdapter opDetailAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy_activity_layout);

		initXListView();
		initNotDataView();

		bundle = getIntent().getExtras();
		// Defaults to 0 when the intent carries no extras.
		id = bundle == null ? 0 : bundle.getInt("id");

		showLeftButton("详情", R.xml.back_gray_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);

		// Must come before loadData, which is given opDetailAdapter, and before onLoadData uses
		// opinionAction.
		ininData();
		initGestureEvent(listView, this);
		loadData(opDetailAdapter);

	}

	private void ininData() 
	{		
		opDetailAdapter = new OpinionDetailAdapter(OpinionReplyActivity.this,R.layout.opinion_reply_item,new int[]{
				R.id.tvAsk,R.id.tvReply,R.id.llReply},OpinionReply.class,new String[]{"answerContent","replyContent"});
		setAdater(opDetailAdapter);
		
		opinionAction = new OpinionAction(this);
		opinionAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = opinionAction.getData();
				// Refresh and load-more indicators are reset before the result is checked, so they
				// also stop when no data came back.
				stopRefresh();
				showLoadMore(false);
				if( object != null)
				{
					OpinionReply opinionReply = (OpinionReply)object; 
					if(opinionReply != null)
					{
						if(isRefresh)
						{
							opDetailAdapter.clear();
						}
						
						opDetailAdapter.addObject(opinionReply , isRefresh);
					}
					uiNotDataView.gone();
					// The detail holds a single record, so pull-to-refresh is switched off once it
					// has loaded.
					listView.setPullRefreshEnable(false);
				}else if(isRefresh && hasNoData(opDetailAdapter))
				{
					uiNotDataView.show();
				}
			}

		});
		
	}
	
	@Override
	protected void onLoadData() {
		super.onLoadData();
		opinionAction.opinionDetail(id);
		opinionAction.execute(isRefresh);
		// The request is started before the network check; without a network, the error alert is
		// shown as well.
		if(UIApplication.application.isHasNetWork()){
			uiNotDataView.gone();
		}else{
			alertView.show(R.drawable.network_error,
					R.string.network_error);
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
