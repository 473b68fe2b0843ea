/*
 * Shows a paged news screen whose pages come from a category list fetched from the server.
 * initData titles the page from the launching intent, then runs a WangShiAction whose listener
 * toggles proloading and, on success, builds one WorldNewsFragment per returned NewsModel and
 * passes them to addData together with the raw list.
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
import net.dravator.temp.fragment.WorldNewsFragment;

public class WangShiPageActivity extends BasePageActivity
{
	private String title;
	private WangShiAction wangshiAction;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initData();
	}

	public void initData()
	{
		title = getIntent().getStringExtra("title");
		this.showLeftButton(title, R.xml.back_wihte_click);
		wangshiAction = new WangShiAction(this);
		wangshiAction.setTaskListener(new BaseAction.TaskListener()
		{
			@Override
			public void onPreExecute()
			{
				proloading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPostExecute()
			{
				proloading.setVisibility(View.GONE);
				Object object = wangshiAction.getData();
				if (object != null)
				{
					ArrayList<Object> allItem = (ArrayList<Object>) object;
					// A null or empty result leaves the page without pages, because addData only
					// runs when there is at least one item.
					if (allItem != null && allItem.size() != 0)
					{
						ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
						for (int i = 0; i < allItem.size(); i++)
						{
							NewsModel navigation = (NewsModel) allItem.get(i);
							// Each fragment gets its item's id as a string, and fragments are
							// added in list order, so index i of alArrayList matches index i of
							// allItem.
							alArrayList.add(new WorldNewsFragment(navigation.getId() + ""));
						}
						addData(alArrayList, allItem);
					}
				}
			}
		});

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "news/GetNewsZgwsModilar");
		requestParams.put("siteId", "119");
		wangshiAction.setRequestParams(requestParams);
		wangshiAction.execute(true);
	}

}
