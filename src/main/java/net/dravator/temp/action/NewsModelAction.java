package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 新闻模块列表
 * 
 */
public class NewsModelAction extends BaseAction {
	/**
	 * 请求参数
	 */
	private HashMap<String, Object> requestParams;

	public NewsModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		if (requestParams != null) {
			requestParams.put("pageNo", getCurrentPage());
		}
		List<NewsModel> arrayList = HttpRequestHelper
				.getNewsModleList(requestParams);
		update(arrayList);
	}
}
