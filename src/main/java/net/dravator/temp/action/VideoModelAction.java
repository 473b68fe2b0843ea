/*
 * Fetches a VideoModel list with a request map from setRequestParams. When that map is set,
 * doInbackground writes the current page into it before the call, so the caller's map is changed
 * in place.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 随意拍摄和视频拍摄
 * 
 */
public class VideoModelAction extends BaseAction {
	/**
	 * 请求参数
	 */
	private HashMap<String, Object> requestParams;

	public VideoModelAction(Context context) {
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
		List<VideoModel> arrayList = HttpRequestHelper
				.getVideoList(requestParams);
		update(arrayList);
	}
}
