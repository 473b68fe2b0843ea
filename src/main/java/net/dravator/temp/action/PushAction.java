/*
 * Turns a push payload string into a PushModel. pushData is set by the constructor or the setter,
 * and doInbackground parses it with GsonTools and passes the result to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.bean.PushModel;
import net.dravator.temp.request.GsonTools;

public class PushAction extends BaseAction {

	public PushAction(Context context) {
		super(context);
	}

	public PushAction(Context context,String pushData) {
		super(context);
		this.pushData = pushData;
	}
	
	private String pushData;

	public String getPushData() {
		return pushData;
	}

	public void setPushData(String pushData) {
		this.pushData = pushData;
	}

	@Override
	protected void doInbackground() {
		PushModel info = GsonTools.getObject(pushData,PushModel.class);
		update(info);
	}

}
