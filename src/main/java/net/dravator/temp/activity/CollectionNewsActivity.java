/*
 * Lists the user's collected news items, reloads them through CollectionNewsAction on every
 * onResume, and opens NewsDetailActivity when an item is tapped. The title-bar right button
 * toggles the adapter's edit mode, in which the adapter reports deletions back through its
 * callback. The activity then records the row index and asks the action to delete, and a single
 * onPostExecute handles both loads and deletes by branching on the action's doType. The
 * empty-state image and the right button are shown or hidden to match whether any items remain.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.adapter.CollectionAdapter;
import net.dravator.temp.bean.CollectionNewsModel;

public class CollectionNewsActivity extends BaseActivity{
	
	private ImageView ivCollectionNull;
	/**
	 * This field is separate from BaseActivity's XListView field of the same name. Every use in
	 * this class, including the swipe-to-close hookup, refers to this plain ListView.
	 */
	private ListView listView;
	private CollectionAdapter collectionAdapter;
	private CollectionNewsAction collectionNewsAction;
	
	/**
	 * Row index of the item whose delete is pending, kept until onPostExecute removes it; it is -1
	 * before any delete.
	 */
	private int position = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_news_activity);
		showAllButton("收藏", R.xml.white_back_click, R.xml.collection_edit_click);
		initWidget();
		initGestureEvent(listView, this);
	}
	
	public void initWidget(){
		ivCollectionNull = (ImageView) findViewById(R.id.ivCollectionNull);
		ivCollectionNull.setImageResource(R.drawable.collection_null_bg);
		
		listView = (ListView) findViewById(R.id.listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long arg3) {
				CollectionNewsModel collectionEntity = collectionAdapter.getItem(index);
				Bundle data = new Bundle();
				data.putString("id", collectionEntity.getNewsId());
				data.putString("title", "详情");
				data.putInt("type", 2);
				data.putString("action", "News/GetNewsDetail");
				data.putString("newsType", collectionEntity.getNewsType());
				NewsDetailActivity.launcher(CollectionNewsActivity.this, NewsDetailActivity.class, data);
			}
		});
		collectionAdapter = new CollectionAdapter(this);
		listView.setAdapter(collectionAdapter);
		collectionNewsAction = new CollectionNewsAction(this);
		collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = collectionNewsAction.getData();
				if(null!=object){
					// For DEL the result is a Boolean, and the row at position is removed only
					// when it is true. Visibility then follows the adapter's remaining list; for
					// example, deleting the only item shows the empty image and hides the edit
					// button.
					if(collectionNewsAction.getDoType() == CollectionNewsAction.DEL){
						boolean result = (Boolean) object;
						if(result) collectionAdapter.removeItem(position);
						ArrayList<CollectionNewsModel> list = collectionAdapter.getNewsEntities();
						if(list!=null && list.size()>0){
							ivCollectionNull.setVisibility(View.GONE);
							btnRight.setVisibility(View.VISIBLE);
							collectionAdapter.notifyDataSetInvalidated();
							listView.setAdapter(collectionAdapter);
						}else{
							ivCollectionNull.setVisibility(View.VISIBLE);
							btnRight.setVisibility(View.GONE);
						}
					}else{
						// Any other doType is treated as a full load, and the adapter is cleared
						// first so it holds only the latest result.
						ArrayList<CollectionNewsModel> list = (ArrayList<CollectionNewsModel>) object;
						collectionAdapter.clear();
						if(list != null && list.size()>0){
							collectionAdapter.setNewsEntities(list);
							ivCollectionNull.setVisibility(View.GONE);
							btnRight.setVisibility(View.VISIBLE);
						}else{
							ivCollectionNull.setVisibility(View.VISIBLE);
							btnRight.setVisibility(View.GONE);
						}
					}
				}else{
					ivCollectionNull.setVisibility(View.GONE);
					btnRight.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPreExecute() {}
		});
		collectionAdapter.setOnItemClickCallBack(new CollectionAdapter.IOnItemClickCallBack() {
			
			@Override
			public void del(CollectionNewsModel collectionNewsEntity,int item) {
				position = item;
				collectionNewsAction.del(collectionNewsEntity.getNewsId(), collectionNewsEntity.getNewsType());
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		collectionNewsAction.findByAllNews();
	}
	
	@Override
	public void onClickRight() {
		super.onClickRight();
		collectionAdapter.edit();
		if(collectionAdapter.isEdit()){
			btnRight.setBackgroundResource(R.xml.edit_finish_click);
		}else{
			btnRight.setBackgroundResource(R.xml.collection_edit_click);
		}
	}
	
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent keyEvent) {
		// While editing a non-empty list, back leaves edit mode instead of closing the screen.
		// With no items, it falls through to the default and the screen closes.
		if(collectionAdapter.isEdit()){
			if(collectionAdapter.getNewsEntities().size()>0){
				collectionAdapter.edit();
				return true;
			}
		}
		return super.onKeyBack(keyCode, keyEvent);
	}
}
