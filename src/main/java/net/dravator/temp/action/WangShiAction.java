/*
 * Fetches a NewsModel list by passing the caller's request map from setRequestParams unchanged to
 * HttpRequestHelper.getWangShiTypes and handing the result to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * @description 网视
 * 
 */
public class WangShiAction extends BaseAction {
	/**
	 * 请求参数
	 */
	private HashMap<String, Object> requestParams;
	public WangShiAction(Context context) {
		super(context);
	}
	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		// No page number is added here, so any paging must already be in the caller's map.
		List<NewsModel> arrayList = HttpRequestHelper.getWangShiTypes(requestParams);
		update(arrayList);
	}
}
