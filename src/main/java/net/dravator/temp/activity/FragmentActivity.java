/*
 * Hosts a single content fragment chosen from the launching intent: "moduleType" picks the
 * fragment class, "title" labels the back button and "id" is handed to the fragment.
 * createFragment maps each template type to a list, image, activity or upload fragment, and falls
 * back to a blank Fragment for types that have no screen here. The chosen fragment is kept in a
 * field so onActivityResult can pass media-picker results to it. For the three fragment kinds that
 * can pick media, a chosen item is parked in the application parameter "media" and an upload
 * screen is opened.
 */
package net.dravator.temp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.fragment.BigImgAndTitleFragment;
import net.dravator.temp.fragment.BigImgNoTitleFragment;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.ImgListFragment;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.PodCastFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SubjectFragment;
import net.dravator.temp.fragment.ThemePhotoFragment;
import net.dravator.temp.fragment.TxtNewsFragment;
import net.dravator.temp.media.MediaEntity;

public class FragmentActivity extends BaseActivity {

	private String title;
	private String type;
	/**
	 * Kept after creation so onActivityResult can check which fragment kind is showing and reach
	 * its media picker.
	 */
	private Fragment fragment;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shoot_detail_layout);
		
		// With no extras at all each value becomes "". If extras exist but lack a key, getString
		// yields null, which TextUtils.isEmpty below also treats as empty.
		title = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("title");
		type = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("moduleType");
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("id");
		
		showLeftButton(title, R.xml.back_wihte_click);
		
		if(!TextUtils.isEmpty(type)){
			fragment = createFragment(type);
		}else{
			fragment = new Fragment();
		}
		// The chosen fragment replaces whatever is in R.id.left_menu_frame, so this activity shows
		// exactly one fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();

	}
	
	/**
	 * Reads the id field, so it must run after onCreate has set id. Types are compared with equals
	 * on the constant, so a null or unknown type matches no branch and gets a blank Fragment.
	 */
	public Fragment createFragment(String type){
		Fragment fragment = null;
		if(TemplateTypes.NewTemplateTwo.equals(type)){
			fragment = new TxtNewsFragment(false, id, "News/getnewslist",type);//加载新闻列表
		}else if(TemplateTypes.NewTemplateThree.equals(type)){
			fragment = new BigImgAndTitleFragment(id, "News/getnewslist", type);//大图列表
		}else if(TemplateTypes.NewTemplateFour.equals(type)){
			// The second argument differs from the TypesTemplateOne branch below, which passes "1"
			// to the same fragment class.
			fragment = new BigImgNoTitleFragment(id, "0", type);
		}else if(TemplateTypes.NewTemplateFive.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.NewTemplateSeven.equals(type)){
			// Same class as the NewTemplateTwo branch, but with the flag set to true and a
			// different endpoint.
			fragment = new TxtNewsFragment(true, id, "News/getNoTopNewslist", type);//纯文字列表(不含置顶)
		}else if(TemplateTypes.DetaiTemplatelOne.equals(type) || TemplateTypes.DetailTemplateTwo.equals(type) || TemplateTypes.DetailTemplateThree.equals(type) || TemplateTypes.DetailTemplateFour.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.VideoGroupTemplate.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.ImageTemplate.equals(type)){
			fragment = new PaikeFragment(id);//拍客活动
		}else if(TemplateTypes.PodCastTemplate.equals(type)){
			fragment = new PodCastFragment(id);//播客活动
		}else if(TemplateTypes.SubjectTemplate.equals(type)){
			fragment = new SubjectFragment(id);
		}else if(TemplateTypes.ImageListTemplate.equals(type)){
			fragment = new ImgListFragment(id);//图片列表
		}else if(TemplateTypes.TourTemplate.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.GroupTemplate.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.WangShiTemplate.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.ConvenTemplate.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.OpinionTemplate.equals(type)){
			// The only fragment here built without the module id.
			fragment = new PublicOpinionFragment();//舆论监督
		}else if(TemplateTypes.ExposureTemplate.equals(type)){
			fragment = new ExposureFragment("News/getnewslist", id, type);
		}else if(TemplateTypes.BaoLiaoTemplate.equals(type)){
			fragment = new MyBaoliaoFragment(id,"News/getmynewslist", type);
		}else if(TemplateTypes.SurroundTemplate.equals(type)){
			fragment = new Fragment();
		}else if(TemplateTypes.TypesTemplateOne.equals(type)){
			fragment = new BigImgNoTitleFragment( id, "1", type);
		}else if(TemplateTypes.TypesTemplateTwo.equals(type)){
			// Uses the child-module endpoint instead of the news list endpoint used by
			// NewTemplateThree.
			fragment = new BigImgAndTitleFragment( id,"modilar/GetChildModilarWithImg", type);
		}else if(TemplateTypes.TypesTemplateThree.equals(type)){
			fragment = new ThemePhotoFragment(id, "modilar/GetChildModilarWithImg");//主题图片
		}else{
			fragment = new Fragment();
		}
		return fragment;
		
	}
	/**
	 * Only the three fragment kinds checked below react to results. When the fragment has no media
	 * picker, or the picker returns null, nothing happens. Otherwise the media goes to the upload
	 * screen through the shared "media" parameter rather than through the intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(fragment instanceof PaikeFragment){
			PaikeFragment paikeFragment = (PaikeFragment) fragment;
			if(paikeFragment.getGetSysMedia() != null){
				MediaEntity mediaEntity = paikeFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data);
				if(mediaEntity != null){
					UIApplication.application.setParam("media",mediaEntity);
					paikeFragment.getMediaChoiceView().hiden();
					Bundle eBundle = new Bundle();
					eBundle.putString("title", "拍客上传");
					eBundle.putString("mid", paikeFragment.getMid());
					// The upload screen gets the fragment's mid so the upload is filed under that
					// module.
					ShootUploadActivity.launcher(this, ShootUploadActivity.class, eBundle);
				}
			}
		}else if(fragment instanceof PodCastFragment){
			PodCastFragment podFragment = (PodCastFragment) fragment;
			if(podFragment.getGetSysMedia() != null){
				MediaEntity mediaEntity = podFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data);
				if(mediaEntity != null){
					UIApplication.application.setParam("media",mediaEntity);
					podFragment.getMediaChoiceView().hiden();
					// Opens the podcast upload screen through the same launcher helper, with no
					// extras bundle.
					ShootUploadActivity.launcher(this, PodCastUploadActivity.class,null);
				}
			}
		}else if(fragment instanceof ExposureFragment){
			ExposureFragment exposureFragment = (ExposureFragment) fragment;
			if(exposureFragment.getGetSysMedia() != null){
				MediaEntity mediaEntity = exposureFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data);
				if(mediaEntity != null){
					UIApplication.application.setParam("media",mediaEntity);
					exposureFragment.getMediaChoiceView().hiden();
					Bundle eBundle = new Bundle();
					eBundle.putString("title", "我要曝光");
					// Same upload screen as the Paike branch, marked with isExposure so it runs in
					// exposure mode.
					eBundle.putBoolean("isExposure", true);
					eBundle.putString("mid", exposureFragment.getMid());
					ShootUploadActivity.launcher(this, ShootUploadActivity.class, eBundle);
				}
			}
		}
	}
}
