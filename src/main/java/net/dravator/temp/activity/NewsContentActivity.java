/*
 * Shows one news article as HTML inside a BaseLocalWebView, fetched by NewsDetailAction for the id
 * and action passed in the launching intent. The task listener shows the loading overlay before a
 * fetch and, afterwards, loads the article's news_detail HTML or falls to webViewLoadError. That
 * error view turns the overlay into a tap-to-retry area, and the isLoading flag keeps taps from
 * starting a second fetch until the pending one returns. Sharing works only once an article has
 * loaded.
 */
package net.dravator.temp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsDetailAction;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

public class NewsContentActivity extends BaseActivity implements View.OnClickListener {


	private BaseLocalWebView localWebView;
	private FrameLayout frameLoadLayout; // 网络加载外部布局
	private TextView tvClickLoad;
	private LinearLayout llLoadingLayout;
	private NewsDetailAction newsDetailAction = null;
	/* 文章主键*/
	private String id;
	/* 标题 */
	private String title;
	/* 标题 */
	private TextView tvTitle;
	private UIAlertView alertView;

	private NewsDetailModel newsDetailEntity = null;
	private boolean push = false;

	private String action;
	/* 网络加载数据时不能进行点击 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_activity);
		initWidget();
		initGestureEvent(localWebView,this);
	}

	public static void pushInLauncher(Context context, String newsId) {
		// Only the id is passed, so initWidget reads title and action as null and push as false.
		Intent intent=new Intent(context, NewsContentActivity.class);
		intent.putExtra("id", newsId);
		// context must be an Activity here, since it is cast to call overridePendingTransition.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@SuppressWarnings({ "deprecation", "deprecation" })
	@SuppressLint("JavascriptInterface")
	public void initWidget() {
		Bundle bundle = getIntent().getExtras();
		// With no extras each field gets an empty default, but a bundle that lacks a key still
		// yields null from getString.
		id = bundle == null ? "" : bundle.getString("id");
		title = bundle == null ? "" : bundle.getString("title");
		push = bundle == null ? false : bundle.getBoolean("push");
		action = bundle == null ? "" : bundle.getString("action");
		showAllButton(title,R.xml.back_gray_click, R.xml.share_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		
		// For this one action value the share button is hidden.
		if("news/GetNewsZgwsDetail".equals(action)){
			btnRight.setVisibility(View.GONE);
		}
		btnRight.setOnClickListener(this);
		localWebView = (BaseLocalWebView) findViewById(R.id.localWebView);
		
		localWebView.loadCache(false);

		// Kept hidden until the web view reports cancelProgress, so a half-loaded page is not
		// shown.
		localWebView.setVisibility(View.GONE);
		localWebView.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
		frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		alertView = (UIAlertView) findViewById(R.id.alertView);

		localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

			@Override
			public void cancelProgress() {
				frameLoadLayout.setVisibility(View.GONE);
				localWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void loadError() {
				webViewLoadError();
			}

		});

		localWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so the web view never navigates itself: links ending in
				// "apk" are downloaded, tel: links are ignored, and any other link opens in an
				// outside app via ACTION_VIEW.
				if (!TextUtils.isEmpty(url)) {
					if (url.endsWith("apk")) {
						DownLoadApk.downloadApk(url, NewsContentActivity.this);
					} else if (!url.startsWith("tel:")) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); // 外部链接交给系统浏览器打开
					}
				}
				return true;
			}
		});

		newsDetailAction = new NewsDetailAction(this);
		newsDetailAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				loadingWeb();
			}

			@Override
			public void onPostExecute() {
				// Clearing the flag here, on success and failure alike, is what lets the retry
				// area fetch again.
				isLoading = false;
				Object result = newsDetailAction.getData();
				if (result != null) {
					newsDetailEntity = (NewsDetailModel) result;
					localWebView.loadHtml(newsDetailEntity.getNews_detail());
				} else {
					webViewLoadError();
				}
			}
		});
		// The first fetch does not set isLoading; only retries from the error view do.
		newsDetailAction.loadNewsDetail(id, localWebView, action);
	}


	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		alertView.show(R.drawable.network_error, R.string.network_error);
		tvClickLoad.setVisibility(View.VISIBLE);

		// The listener is set again on each failure and stays on frameLoadLayout after a later
		// success, but cancelProgress hides that layout then.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					isLoading = true;
					
					newsDetailAction.loadNewsDetail(id, localWebView, action);
				}
			}
		});
	}

	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		// Unlike the error state, the web view stays visible while loading, and the spinner
		// replaces the retry text.
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finishactivity(this);
			break;
		case R.id.btnRight:
			// Share taps do nothing until a fetch succeeds, since newsDetailEntity stays null
			// until then.
			if (newsDetailEntity != null) {
				ShareUtil.getStance(this).shareNews(newsDetailEntity);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Back-key handling is left entirely to the superclass.
		return super.onKeyBack(keyCode, event);
	}
}
