/*
 * Shows one web page in a BaseLocalWebView, with a title bar and back, forward and refresh
 * controls. wapLauncher packs a title and url into the launch bundle. onCreate runs initWidget,
 * which finds the views, sets up HTML5 storage and a chrome client, installs the URL routing
 * client and calls loadUrl. A FrameLayout overlay covers the page while it loads: loadingWeb shows
 * its spinner, and webViewLoadError swaps in a tap-to-retry message. The overlay is hidden again
 * once progress reaches 80 or the web view reports cancelProgress.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.BaseLocalWebView.WebViewLoadProgressLisenter;
import net.dravator.temp.view.UIAlertView;

public class WapDetailActivity extends BaseActivity implements OnClickListener
{
	private LinearLayout llLoadingLayout;
	private RelativeLayout rlBottomLayout;
	private BaseLocalWebView localWebView;
	private UIAlertView alertView;
	private ImageButton ibtnBack;
	private ImageButton ibtnGo;
	private ImageButton ibtnRefresh;
	private ImageButton ibtnShare, btnBack;
	private String title;
	private String link;
	private FrameLayout frameLoadLayout;
	private TextView tvClickLoad;
	private Button btnRight;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wap_detail_activity);
		initWidget();
	}

	/**
	 * Puts the title and url under the same keys that initWidget reads back from the intent
	 * extras.
	 */
	public static void wapLauncher(Context context, String title, String url)
	{
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		launcher(context, WapDetailActivity.class, bundle);
	}

	public void initWidget()
	{
		alertView = (UIAlertView) findViewById(R.id.alertView);
		localWebView = (BaseLocalWebView) findViewById(R.id.localWebView);
		// The web view stays hidden until loadingWeb or a load callback makes it visible.
		localWebView.setVisibility(View.GONE);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.back_gray_click);
		btnBack.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.GONE);
		rlBottomLayout = (RelativeLayout) findViewById(R.id.rlBottomLayout);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnGo = (ImageButton) findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);
		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		ibtnShare.setVisibility(View.GONE);
		ibtnRefresh = (ImageButton) findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);

		frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

		// Storage and the chrome client are configured before any URL is requested, since loadUrl
		// at the end of this method starts the first load.
		initHtml5LocalCache();
		localWebView.setWebViewLoadProgressLisenter(new WebViewLoadProgressLisenter()
		{

			@Override
			public void loadError()
			{
				webViewLoadError();
			}

			@Override
			public void cancelProgress()
			{
				frameLoadLayout.setVisibility(View.GONE);
				localWebView.setVisibility(View.VISIBLE);

			}
		});
		// Page scripts can call into JavaScriptInterface through the name jsInterface.
		localWebView.addJavascriptInterface(new JavaScriptInterface(WapDetailActivity.this), "jsInterface");
		localWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every navigation is handled here and true is always returned, so the web view
				// never follows a link by itself. Empty and tel: links are dropped. Links ending
				// in apk go to DownLoadApk. Links on the same host as the starting link load in
				// place. Anything else opens in an external app through ACTION_VIEW.
				if (!TextUtils.isEmpty(url) && !url.startsWith("tel:"))
				{
					if (url.endsWith("apk")) {
						DownLoadApk.downloadApk(url, WapDetailActivity.this);
					} else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(link).getHost())) {
						view.loadUrl(url);
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); // 其他网站交给系统浏览器打开
					}
				}
				return true;
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				handler.cancel(); // 拒绝加载证书无效的页面
				Log.v("DEG", error.toString());
			}
		});
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		link = bundle.getString("url");
		tvTitle.setText(title);
		// For these two fixed pages the bottom navigation bar is hidden.
		if ("http://app.portal.example/content/about.aspx?appId=102".equals(link)
				|| "http://app.portal.example/content/weather/default.aspx?code=101210504".equals(link))
		{
			rlBottomLayout.setVisibility(View.GONE);
		}
		loadUrl();
	}

	public void loadUrl()
	{
		if (UIApplication.application.isHasNetWork())
		{
			loadingWeb();
			// The load is posted to the view's message queue, so it runs after the current call
			// returns and after loadingWeb's visibility changes.
			localWebView.post(new Runnable()
			{
				@Override
				public void run()
				{
					localWebView.loadUrl(link);
				}
			});
		} else
		{
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}
	}

	public void initHtml5LocalCache()
	{
		WebSettings webSettings = localWebView.getSettings();
		webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
		// Database and geolocation data share one private app directory named database.
		String databaseDirPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(databaseDirPath);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(databaseDirPath);
		WebChromeClient chromeClient = new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// This and cancelProgress are the two paths that lift the overlay after
				// loadingWeb.
				if (newProgress >= 80) // 加载进度大于80%时，去掉进度条
				{
					frameLoadLayout.setVisibility(View.GONE);
					localWebView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
			{
				// For example, an estimate of 5 MB is granted a 10 MB quota.
				quotaUpdater.updateQuota(estimatedSize * 2); // 增大2倍空间
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
			{
				// Grants location access to every requesting origin without a prompt. The third
				// argument, false, means the grant is not kept for later requests.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		};
		localWebView.setWebChromeClient(chromeClient);
	}

	public void webViewLoadError()
	{
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		// The overlay itself becomes the retry target, and each error replaces its listener.
		// Tapping it runs loadUrl, which switches back to the spinner or, still offline, returns
		// here.
		frameLoadLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadUrl();
			}
		});
	}

	public void loadingWeb()
	{
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		// btnRight and ibtnShare also route here but have no case, so their taps do nothing in
		// this method.
		int id = v.getId();
		switch (id)
		{
		case R.id.btnBack:
			finishactivity(this);
			break;
		case R.id.ibtnBack:
			localWebView.beforePage();
			break;
		case R.id.ibtnGo:
			localWebView.nextPage();
			break;
		case R.id.ibtnRefresh:
			localWebView.refresh();
			break;
		}
	}

	/**
	 * Only the title bar buttons are toggled; the bottom navigation buttons stay clickable.
	 */
	public void disableView()
	{
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}

	public void enableView()
	{
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}
}
