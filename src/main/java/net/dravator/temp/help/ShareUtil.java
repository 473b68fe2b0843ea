package net.dravator.temp.help;

import android.app.Activity;

import com.umeng.socialize.ShareBoard;

import net.dravator.d0009.R;
import net.dravator.temp.bean.NewsDetailModel;

/**
 * 分享(友盟分享面板)
 */
public class ShareUtil {

	// 新闻在网站上的地址
	private static final String NEWS_URL = "http://app.newsportal.example/content/news.aspx?id=";

	// 客户端下载地址
	private static final String APP_URL = "http://app.newsportal.example/download.aspx?appId=102";

	private Activity activity;

	private ShareUtil(Activity activity) {
		this.activity = activity;
	}

	public static ShareUtil getStance(Activity activity) {
		return new ShareUtil(activity);
	}

	/**
	 * 分享新闻
	 */
	public void shareNews(NewsDetailModel newsDetailModel) {
		if (newsDetailModel == null) {
			return;
		}
		new ShareBoard(activity).setTitle(newsDetailModel.getTitle())
				.setContent(newsDetailModel.getTitle())
				.setTargetUrl(NEWS_URL + newsDetailModel.getId())
				.setImageUrl(newsDetailModel.getImgUrl()).open();
	}

	/**
	 * 分享客户端
	 */
	public void shareSoft() {
		String appName = activity.getString(R.string.app_name);
		new ShareBoard(activity).setTitle(appName)
				.setContent("我正在使用" + appName + "客户端，看新闻、拍身边事，快来下载吧！")
				.setTargetUrl(APP_URL).open();
	}

	/**
	 * 分享图片专题
	 */
	public void shareBigPic(String title) {
		new ShareBoard(activity).setTitle(title)
				.setContent(title).open();
	}
}
