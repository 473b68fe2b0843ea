/*
 * Fetches a ShowLinkedModel list. The caller supplies the whole request map through
 * setRequestParams, and doInbackground passes it unchanged to HttpRequestHelper and hands the list
 * to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.request.HttpRequestHelper;

public class ShowLinkedModelAction extends BaseAction {
	/**
	 * 请求参数
	 */
	private HashMap<String, Object> requestParams;

	public ShowLinkedModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		List<ShowLinkedModel> arrayList = HttpRequestHelper
				.getShowLinkedModelList(requestParams);
		update(arrayList);
	}
}
