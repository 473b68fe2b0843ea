/*
 * Submits feedback text. submitSugesstion stores content and calls execute(true), and
 * doInbackground sends it through HttpRequestHelper and passes the boolean result to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.request.HttpRequestHelper;

public class SuggestionAction extends BaseAction {

	public SuggestionAction(Context context) {
		super(context);
	}
	
	private String content;
	
	public void submitSugesstion(String content){
		this.content = content;
		execute(true);
	}

	@Override
	public void doInbackground() {
		String linkMethod = "";
		boolean submit = HttpRequestHelper.subimitSuggess(content,linkMethod);
		update(submit);
	}
	

}
