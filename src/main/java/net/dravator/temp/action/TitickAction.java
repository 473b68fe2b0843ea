/*
 * Fetches a page of TitickModle items with a request map supplied by the caller, adding the
 * current page number before the call.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.TitickModle;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * @description 许愿thread
 * 
 */
public class TitickAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public TitickAction(Context context) {
		super(context);
	}

	public HashMap<String, Object> getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		if (requestParams != null) {
			requestParams.put("pageNo", getCurrentPage());
		}
		List<TitickModle> arrayList = HttpRequestHelper.getTitleList(requestParams);
		if(arrayList != null){
			// On page 1, only the first item's type is set to "1", and every item's content is
			// replaced by its DecodeUitl.decode result. A null list goes to update unchanged.
			for(int i=0;i<arrayList.size();i++){
				TitickModle modle = arrayList.get(i);
				if(i==0 && getCurrentPage() == 1){
					modle.setType("1");
				}
				modle.setContent(DecodeUitl.decode(modle.getContent()));
			}
		}
		update(arrayList);
	}
}
