/*
 * Builds a paged screen of linked show content. onCreate reads the title extra and calls initData,
 * which requests "General/GetShowById" for the id extra. When the reply arrives, each returned
 * ShowLinkedModel becomes a fragment through TemplateTypes.skipToTemplate, and the fragments and
 * models go to addData together. onActivityResult later sends media-picker results to whichever of
 * those fragments is on screen, so it relies on pagerFragmentAdapter and viewPager already holding
 * the pages.
 */
package net.dravator.temp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.PodCastFragment;
import net.dravator.temp.media.MediaEntity;

public class NewsPageActivity extends BasePageActivity{
	
	/**
	 * Show id sent as the request's "id" parameter; empty when the intent has no extras, and null
	 * when extras exist without an "id" key.
	 */
	private String id;
	private ShowLinkedModelAction horizontalAction;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		initData();
	}
	
	public void initData()
	{
		// The listener is attached before execute, so both callbacks of this request reach this
		// screen.
		horizontalAction = new ShowLinkedModelAction(this);
		horizontalAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				// The proloading spinner covers the request and is hidden again first thing in
				// onPostExecute, whatever the result.
				proloading.setVisibility(View.VISIBLE);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() 
			{
				proloading.setVisibility(View.GONE);
				
				Object object = horizontalAction.getData();
				
				if (object != null) {
					// Data is expected to be a list of ShowLinkedModel; each element is cast
					// below, so an element of any other type throws there.
					ArrayList<Object> allItem = (ArrayList<Object>)object;
					if(allItem != null && allItem.size()!=0){
						ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
												
						for(int i=0;i<allItem.size();i++){
							ShowLinkedModel navigation = (ShowLinkedModel) allItem.get(i);
							// The fragment list stays index-aligned with allItem, e.g. item 0
							// yields page 0; the 2 is passed through unchanged.
							alArrayList.add(TemplateTypes.skipToTemplate(NewsPageActivity.this, navigation,2));
						}
						
						addData(alArrayList,allItem);
					}
				}
			
			}
		});
		
		id = getIntent().getExtras()==null?"":getIntent().getExtras().getString("id");
		
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", id);
		horizontalAction.setRequestParams(requestParams);
		horizontalAction.execute(true);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the page currently shown receives the result; a fragment of any other type ignores
		// it.
		Fragment fragment = pagerFragmentAdapter.getItem(viewPager.getCurrentItem());
		if(fragment instanceof PaikeFragment){
			PaikeFragment paikeFragment = (PaikeFragment)fragment;
			if(paikeFragment.getGetSysMedia()!=null){
				// getGetSysMedia turns the raw result into a MediaEntity; null means nothing
				// usable came back, and the result is dropped.
				MediaEntity mediaEntity = paikeFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data);
				if(mediaEntity!=null){ 
					// The picked media goes to the application-wide params under "media" rather
					// than into the launch Bundle, and it is stored before the upload screen
					// opens.
					UIApplication.application.setParam("media", mediaEntity);
					
					paikeFragment.getMediaChoiceView().hiden();
					
					Bundle eBundle = new Bundle();
					eBundle.putString("title", "拍客上传");
					eBundle.putString("mid", paikeFragment.getMid());
					
					ShootUploadActivity.launcher(this, ShootUploadActivity.class, eBundle);
				}
			}
		}else if(fragment instanceof PodCastFragment){
			PodCastFragment podCastFragment = (PodCastFragment)fragment;
			if(podCastFragment.getGetSysMedia()!=null){
				MediaEntity mediaEntity = podCastFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data); 
				
				if(mediaEntity!=null){ 
					UIApplication.application.setParam("media", mediaEntity);
					podCastFragment.getMediaChoiceView().hiden();
					// Unlike the other two branches, no Bundle is passed, so no title or mid
					// reaches the upload screen.
					PodCastUploadActivity.launcher(this, PodCastUploadActivity.class, null);
				}
			}
		}else if(fragment instanceof ExposureFragment){
			ExposureFragment exposureFragment = (ExposureFragment)fragment;
			if(exposureFragment.getGetSysMedia()!=null){
				MediaEntity mediaEntity = exposureFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data); 
				
				if(mediaEntity!=null){ 
					UIApplication.application.setParam("media", mediaEntity);
					exposureFragment.getMediaChoiceView().hiden();
					Bundle eBundle = new Bundle();
					eBundle.putString("title", "我要曝光");
					// Opens the same upload screen as the Paike branch, marked by isExposure=true
					// and its own title.
					eBundle.putBoolean("isExposure", true);
					eBundle.putString("mid", exposureFragment.getMid());
					ShootUploadActivity.launcher(this, ShootUploadActivity.class, eBundle);
				}
			}
		}
	}
	
}
