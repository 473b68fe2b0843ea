/*
 * Builds a paged screen of video tabs under one parent id. initData sends a
 * modilar/GetChildModilar request with that id as mid. On a non-empty result it creates one
 * VideoNewsFragment per returned NewsModel and passes the fragments and the raw items to addData
 * in the same order, so page i matches item i.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.WangShiAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.fragment.VideoNewsFragment;

public class VideoPageActivity extends BasePageActivity {
	private String id;
	private WangShiAction horizontalAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		initData();
	}

	public void initData() {
		horizontalAction = new WangShiAction(VideoPageActivity.this);
		horizontalAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// proloading comes from BasePageActivity and shows while the request runs.
				proloading.setVisibility(View.VISIBLE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = horizontalAction.getData();
				if (object != null) {
					ArrayList<Object> allItem = (ArrayList<Object>) object;
					if (allItem == null || allItem.size() == 0) {
						// An empty or missing result leaves the pages unbuilt, with the spinner
						// already hidden.
						return;
					}
					ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
					for (int i = 0; i < allItem.size(); i++) {
						// Each element is cast to NewsModel, so the result must hold only
						// NewsModel items.
						NewsModel newsModel = (NewsModel) allItem.get(i);
						alArrayList.add(new VideoNewsFragment(newsModel.getId()
								+ ""));
					}
					addData(alArrayList, allItem);
				}
			}
		});
		// With no extras the request is sent with an empty mid.
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras()
				.getString("id");

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "modilar/GetChildModilar");
		requestParams.put("mid", id);
		horizontalAction.setRequestParams(requestParams);
		horizontalAction.execute(true);

	}

}
