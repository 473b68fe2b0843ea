/*
 * Turns server-sent template codes into screens, either by launching an Activity or by building a
 * Fragment that the caller embeds. skipToDetail picks a detail screen, or plays a video, from the
 * numeric module type of a NewsModel. skipToTemplate matches the string showModuleType of a
 * ShowLinkedModel against the code constants below and fills one Bundle with id, title and
 * moduleType. In most branches, temptype 1 launches an Activity with that Bundle and any other
 * temptype builds a Fragment from the linked id and a request action path. Every member is static
 * and no state is kept between calls.
 */
package net.dravator.temp.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chinainternetthings.activity.XwxcOrZgwsActivity;
import com.chinainternetthings.fragment.HomeNewsFragment;
import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.temp.activity.ConvenienceActivity;
import net.dravator.temp.activity.CustomShootActivity;
import net.dravator.temp.activity.FragmentActivity;
import net.dravator.temp.activity.ImageTextActivity;
import net.dravator.temp.activity.ListWithAdvActivity;
import net.dravator.temp.activity.NearbyActivity;
import net.dravator.temp.activity.NewsContentActivity;
import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.activity.NewsPageActivity;
import net.dravator.temp.activity.SettingActivity;
import net.dravator.temp.activity.ShootDetailActivity;
import net.dravator.temp.activity.SimpleConvenienceActivity;
import net.dravator.temp.activity.TitickActivity;
import net.dravator.temp.activity.TourActivity;
import net.dravator.temp.activity.VideoNewsActivity;
import net.dravator.temp.activity.WapDetailActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.BigImgAndTitleFragment;
import net.dravator.temp.fragment.BigImgNoTitleFragment;
import net.dravator.temp.fragment.ConvenienceFragment;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.ImgListFragment;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.PodCastFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SubjectFragment;
import net.dravator.temp.fragment.ThemePhotoFragment;
import net.dravator.temp.fragment.TxtNewsFragment;
import net.dravator.temp.fragment.VideoNewsFragment;
import net.dravator.temp.fragment.WapFragment;
import net.dravator.temp.help.VideoPlayerHelper;

/**
 * Holds the template code strings that skipToTemplate compares against with equals, so a code must
 * match one of them exactly, as text, to be routed.
 */
public class TemplateTypes {

	// 各种模板
	public static final String NewTemplateTwo = "10002";

	public static final String NewTemplateThree = "10003";

	/**
	 * NewTemplateFour and TypesTemplateOne both build BigImgNoTitleFragment with the same id and
	 * module type, and differ only in the second argument, "0" here and "1" there.
	 */
	public static final String NewTemplateFour = "10004";

	public static final String NewTemplateFive = "10005";

	public static final String NewTemplateSeven = "10007";//顶坛

	/**
	 * The four detail codes act only when temptype is 1, except DetailTemplateFour; in fragment
	 * mode the other three leave the fragment null, so the caller gets an empty Fragment.
	 */
	public static final String DetaiTemplatelOne = "11001";

	public static final String DetailTemplateTwo = "11002";

	public static final String DetailTemplateThree = "11003";

	public static final String DetailTemplateFour = "11004";

	public static final String VideoGroupTemplate = "12001";

	public static final String ImageTemplate = "13001";

	public static final String PodCastTemplate = "13002";

	public static final String SubjectTemplate = "13003";

	public static final String ImageListTemplate = "13004";

	public static final String TourTemplate = "14001";

	public static final String TourWithAdvTemplate = "14002";

	public static final String GroupTemplate = "15001";

	/**
	 * WangShiTemplate and XWXCTemplate both open XwxcOrZgwsActivity in activity mode, passing "1"
	 * and "0" respectively.
	 */
	public static final String WangShiTemplate = "16001";

	public static final String XWXCTemplate = "16002";

	public static final String TypesTemplateOne = "19001";

	public static final String TypesTemplateTwo = "19002";

	public static final String TypesTemplateThree = "19003";
	
	/**
	 * Settings has no fragment form, so only temptype 1 does anything.
	 */
	public static final String SettingTemplate  = "17005";
	
	public static final String ExposureTemplate = "17007";
	
	public static final String BaoLiaoTemplate = "17009";//我的报料

	/***便民服务模块***/
	public static final String ConvenTemplate = "17001";
	
	public static final String ConvenTemplateTwo = "17008";

	public static final String OpinionTemplate = "17002";

	/**
	 * Like TourTemplate, GroupTemplate and ConvenTemplateTwo, this code has an activity branch
	 * only.
	 */
	public static final String SurroundTemplate = "18001";

	/**
	 * Chooses the screen from the integer module type: 2 opens NewsDetailActivity, 4 or 8 opens
	 * NewsContentActivity, 16 plays the video URL, and any other value opens ImageTextActivity;
	 * for example moduleType 8 with id 57 launches NewsContentActivity with id "57" and action
	 * "News/GetNewsDetail".
	 */
	public static void skipToDetail(Context context, NewsModel newsModel) {
		Bundle b = new Bundle();
		if (newsModel.getModuleType() == 2) {
			b.putString("title", "详情");
			// Concatenating with "" turns the id into the String form that the Bundle key expects.
			b.putString("id", newsModel.getId() + "");
			b.putString("action", "News/GetNewsDetail");
			NewsDetailActivity.launcher(context, NewsDetailActivity.class, b);
		} else if (newsModel.getModuleType() == 4||newsModel.getModuleType()==8) {
			b.putString("title", "详情");
			b.putString("id", newsModel.getId() + "");
			b.putString("action", "News/GetNewsDetail");
			NewsContentActivity.launcher(context, NewsContentActivity.class, b);
		} else if (newsModel.getModuleType() == 16) {//播放视频的
			// The cast requires the caller to pass an Activity as context for video items; any
			// other Context type throws ClassCastException here.
			VideoPlayerHelper.palyVideo(newsModel.getVideoUrl(), (Activity)context, null);
		} else {
			// The fallback branch passes the news title instead of a fixed one, and stores the id
			// under "mid" rather than "id".
			b.putString("title",newsModel.getTitle());
			b.putString("mid", newsModel.getId() + "");
			ImageTextActivity.launcher(context, ImageTextActivity.class, b);
		}

	}

	/****
	 * 根据模板跳转
	 * 
	 * @param context
	 * @param showLinkedModel
	 * @param temptype
	 *            1表示跳转到对应的activity,其他的返回对应的fragment
	 * @return
	 */
	public static Fragment skipToTemplate(Context context,
			ShowLinkedModel showLinkedModel, int temptype) {
		// Stays null in branches that only launch an Activity or find nothing to build; the final
		// return replaces null with an empty Fragment.
		Fragment fragment = null;
		Bundle b = new Bundle();
		// All activity launches in the method share this Bundle; some branches add or overwrite
		// keys before launching.
		b.putString("id", showLinkedModel.getLinkedDataId() + "");
		b.putString("title", showLinkedModel.getTitle());
		b.putString("moduleType", showLinkedModel.getShowModuleType());
		// If the module type is null or matches no constant, every equals call returns false,
		// nothing launches and an empty Fragment is returned.
		String moduleType = showLinkedModel.getShowModuleType();
		if (TemplateTypes.NewTemplateTwo.equals(moduleType)) {
			// 带类型列表资讯
			if (temptype != 1) {
				// The boolean and the action path are what separate this list from the
				// NewTemplateSeven list below, which passes true and "News/getNoTopNewslist".
				fragment = new TxtNewsFragment(false,
						showLinkedModel.getLinkedDataId() + "",
						"News/getnewslist", showLinkedModel.getShowModuleType());
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		} else if (TemplateTypes.NewTemplateThree.equals(moduleType)) {
			// 大图+标题的
			if (temptype != 1) {
				fragment = new BigImgAndTitleFragment(
						showLinkedModel.getLinkedDataId() + "",
						"News/getnewslist", showLinkedModel.getShowModuleType());
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}
		} else if (TemplateTypes.NewTemplateFour.equals(moduleType)) {
			// 无标题大图模式
			if (temptype != 1) {
				fragment = new BigImgNoTitleFragment(
						showLinkedModel.getLinkedDataId() + "", "0",
						showLinkedModel.getShowModuleType());
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}
		} else if (TemplateTypes.NewTemplateFive.equals(moduleType)) {
			// 详情合一
			if (temptype == 1) {
				TitickActivity.launcher(context, TitickActivity.class, b);
			}
		}else  if(ExposureTemplate.equals(moduleType)){//新闻曝光台
			if (temptype != 1) {
				fragment = new ExposureFragment("News/getnewslist",
						showLinkedModel.getLinkedDataId() + "",
						showLinkedModel.getShowModuleType());
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}
		}else if(NewTemplateSeven.equals(moduleType)){//顶蹭的模板
			if (temptype != 1) {
				fragment = new TxtNewsFragment(true,
						showLinkedModel.getLinkedDataId() + "",
						"News/getNoTopNewslist", showLinkedModel.getShowModuleType());
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}
		} else if (TemplateTypes.DetaiTemplatelOne.equals(moduleType)) {
			if (temptype == 1) {
				// Overwrites the title already in the Bundle with a fixed one and adds the detail
				// action, keeping the linked id as the item to load.
				b.putString("title", "详情");
				b.putString("action", "News/GetNewsDetail");
				NewsDetailActivity
						.launcher(context, NewsDetailActivity.class, b);
			}

		} else if (TemplateTypes.DetailTemplateTwo.equals(moduleType)) {
			if (temptype == 1) {
				b.putString("action", "News/GetNewsDetail");
				NewsContentActivity.launcher(context, NewsContentActivity.class,
						b);
			}
		} else if (TemplateTypes.DetailTemplateThree.equals(moduleType)) {
			if (temptype == 1) {
				// The same linked id goes in a second time under "themeId", beside the "id" key
				// already present.
				b.putString("themeId", showLinkedModel.getLinkedDataId() + "");
				ShootDetailActivity.launcher(context, ShootDetailActivity.class,b);
			}
		} else if (TemplateTypes.DetailTemplateFour.equals(moduleType)) {
			if (temptype == 1) {
				// Both modes need getIsOutLink to equal 1 and use getOutLink as the address; for
				// any other value neither a page nor a fragment is produced.
				if (1 == showLinkedModel.getIsOutLink())
					WapDetailActivity.wapLauncher(context, showLinkedModel.getTitle(), showLinkedModel.getOutLink());
			} else {
				if (1 == showLinkedModel.getIsOutLink())
					fragment = new WapFragment(showLinkedModel.getOutLink());
			}
		}else if (TemplateTypes.VideoGroupTemplate.equals(moduleType)) {
			// 视频列表
			if (temptype != 1) {
				fragment = new VideoNewsFragment(showLinkedModel.getLinkedDataId()
					+ "");
			} else {
				VideoNewsActivity.launcher(context,
						VideoNewsActivity.class, b);
			}
			

		} else if (TemplateTypes.ImageTemplate.equals(moduleType)) {
			// 自助拍摄

			if (temptype != 1) {
				fragment = new PaikeFragment(showLinkedModel.getLinkedDataId()
						+ "");
			} else {
				CustomShootActivity.launcher(context,
						CustomShootActivity.class, b);
			}

		} else if (TemplateTypes.PodCastTemplate.equals(moduleType)) {
			// 播单列表

			if (temptype != 1) {
				fragment = new PodCastFragment(showLinkedModel
						.getLinkedDataId() + "");
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		} else if (TemplateTypes.SubjectTemplate.equals(moduleType)) {
			// 专题列表

			if (temptype != 1) {
				fragment = new SubjectFragment(showLinkedModel
						.getLinkedDataId() + "");
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		} else if (TemplateTypes.ImageListTemplate.equals(moduleType)) {
			// 图片列表

			if (temptype != 1) {
				fragment = new ImgListFragment(showLinkedModel.getLinkedDataId()
						+ "");
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		} else if (TemplateTypes.TourTemplate.equals(moduleType)) {

			// 嗨旅游

			if (temptype == 1) {
				TourActivity.launcher(context, TourActivity.class, b);
			}

		} else if (TemplateTypes.TourWithAdvTemplate.equals(moduleType)) {
			if(temptype==1){
				ListWithAdvActivity.launcher(context, ListWithAdvActivity.class, b);
			}

		} else if (TemplateTypes.GroupTemplate.equals(moduleType)) {
			if (temptype == 1) {
				NewsPageActivity.launcher(context, NewsPageActivity.class, b);
			}

		} else if (TemplateTypes.WangShiTemplate.equals(moduleType)) {
			// 网事
			if (temptype != 1) {
				// Built without arguments, so the linked id and the Bundle are not passed to it.
				fragment = new HomeNewsFragment();
			} else {
				XwxcOrZgwsActivity.launcher(context, "1");
			}

		} else if (TemplateTypes.ConvenTemplate.equals(moduleType)) {
			// 便民服务
			if (temptype != 1) {
				fragment = new ConvenienceFragment(showLinkedModel
						.getLinkedDataId() + "", "News/getnewslist",
						showLinkedModel.getShowModuleType());
			} else {
				ConvenienceActivity.launcher(context, ConvenienceActivity.class,
						b);
			}
		}else if(ConvenTemplateTwo.equals(moduleType)){
			//便民服务2
			if(temptype == 1){
				SimpleConvenienceActivity.launcher(context, SimpleConvenienceActivity.class, b);
			}
		}
		
		else if (TemplateTypes.OpinionTemplate.equals(moduleType)) {
			// 舆情
			if (temptype != 1) {
				// Built without arguments, unlike most fragment branches, which receive the linked
				// id.
				fragment = new PublicOpinionFragment();
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		} else if (TemplateTypes.SurroundTemplate.equals(moduleType)) {

			// 周边
			if (temptype == 1) {
				NearbyActivity.launcher(context, NearbyActivity.class, b);
			}

		} else if (TemplateTypes.TypesTemplateOne.equals(moduleType)) {
			// 原无标题模板
			if (temptype != 1) {
				// Same fragment as NewTemplateFour, but with "1" as the second argument.
				fragment = new BigImgNoTitleFragment(
						showLinkedModel.getLinkedDataId() + "", "1",
						showLinkedModel.getShowModuleType());
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		} else if (TemplateTypes.TypesTemplateTwo.equals(moduleType)) {
			// 精彩图说

			if (temptype != 1) {
				// Reuses the NewTemplateThree fragment type but fetches from
				// "modilar/GetChildModilarWithImg" instead of "News/getnewslist".
				fragment = new BigImgAndTitleFragment(
						showLinkedModel.getLinkedDataId() + "",
						"modilar/GetChildModilarWithImg",
						showLinkedModel.getShowModuleType());

			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		} else if (TemplateTypes.TypesTemplateThree.equals(moduleType)) {
			// 幻灯片
			if (temptype != 1) {
				// Uses the same child-module action as TypesTemplateTwo, but without the module
				// type argument.
				fragment = new ThemePhotoFragment(showLinkedModel
						.getLinkedDataId() + "",
						"modilar/GetChildModilarWithImg");
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}

		}
		else if(SettingTemplate.equals(moduleType)){
			//更多
			if(temptype==1){
				SettingActivity.launcher(context, SettingActivity.class, b);
			}
		}
		else if (TemplateTypes.XWXCTemplate.equals(moduleType)) {
			// 新闻现场
			if (temptype != 1) {
				fragment = new XianChangListFragment();
			} else {
				// Opens the same Activity as WangShiTemplate, but with "0".
				XwxcOrZgwsActivity.launcher(context, "0");
			}

		}else if(BaoLiaoTemplate.equals(moduleType)){//报料
			if (temptype != 1) {
				// Requests "News/getmynewslist", the only action path here of that form.
				fragment = new MyBaoliaoFragment(showLinkedModel.getLinkedDataId()
						+ "", "News/getmynewslist",showLinkedModel.getShowModuleType());
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, b);
			}
		}

		// Callers always get a non-null result: for example, temptype 0 with code "14001" builds
		// nothing, and a new empty Fragment is returned; in activity mode the returned Fragment is
		// a throwaway.
		return fragment == null ? new Fragment() : fragment;

	}

}
