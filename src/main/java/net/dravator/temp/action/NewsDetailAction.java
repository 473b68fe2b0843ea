package net.dravator.temp.action;

import android.content.Context;
import android.text.TextUtils;

import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.HtmlImgLoadUtil;
import net.dravator.temp.common.NewsTemplateManager;
import net.dravator.temp.request.HttpRequestHelper;
import net.dravator.temp.view.BaseLocalWebView;

/**
 * 新闻详细: 获取新闻并套用本地模板生成html
 * 
 */
public class NewsDetailAction extends BaseAction {
	/**
	 * 新闻id
	 */
	private String id;
	/**
	 * 请求路径
	 */
	private String action;
	/**
	 * 默认请求路径
	 */
	private static final String DEFAULT_ACTION = "News/GetNewsDetail";
	/**
	 * 显示新闻的webview
	 */
	private BaseLocalWebView webView;

	public NewsDetailAction(Context context) {
		super(context);
	}

	/**
	 * 加载新闻详细
	 * 
	 * @param id
	 * @param webView
	 * @param action
	 */
	public void loadNewsDetail(String id, BaseLocalWebView webView, String action) {
		this.id = id;
		this.webView = webView;
		// 从推送进入时没有请求路径
		this.action = TextUtils.isEmpty(action) ? DEFAULT_ACTION : action;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		NewsDetailModel newsDetailModel = HttpRequestHelper.getNewsDetail(id, action);
		if (newsDetailModel != null) {
			String content = notNull(newsDetailModel.getNews_detail());
			// 网络图片先显示占位图, 已缓存的换成本地图片
			HtmlImgLoadUtil htmlImgLoadUtil = new HtmlImgLoadUtil(context, webView);
			content = htmlImgLoadUtil.parseHtml(content);
			// 页面载入后绑定图片、视频和电话的点击
			content += "<script type=\"text/javascript\">load("
					+ newsDetailModel.getModuleType() + ");</script>";
			NewsTemplateManager newsTemplateManager = NewsTemplateManager.getInstance(context);
			String html = newsTemplateManager.replaceLabel(context, content,
					notNull(newsDetailModel.getTitle()),
					notNull(newsDetailModel.getReleaseDate()),
					notNull(newsDetailModel.getNewsFrom()),
					newsDetailModel.getModuleType());
			newsDetailModel.setNews_detail(html);
			// 下载未缓存的图片, 完成后替换占位图
			htmlImgLoadUtil.loadImage();
		}
		update(newsDetailModel);
	}

	private String notNull(String value) {
		return TextUtils.isEmpty(value) ? "" : value;
	}
}
