package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

/**
 * 外链网页(tab中显示)
 */
@SuppressLint("ValidFragment")
public class WapFragment extends Fragment {

	private String url;
	private BaseLocalWebView localWebView;
	private FrameLayout frameLoadLayout;
	private LinearLayout llLoadingLayout;
	private TextView tvClickLoad;
	private UIAlertView alertView;

	public WapFragment() {
	}

	public WapFragment(String url) {
		this.url = url;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wap_detail_layout, null);
		localWebView = (BaseLocalWebView) view.findViewById(R.id.localWebView);
		frameLoadLayout = (FrameLayout) view.findViewById(R.id.frameLoadLayout);
		llLoadingLayout = (LinearLayout) view.findViewById(R.id.llLoadingLayout);
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);

		localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

			@Override
			public void loadError() {
				webViewLoadError();
			}

			@Override
			public void cancelProgress() {
				frameLoadLayout.setVisibility(View.GONE);
				localWebView.setVisibility(View.VISIBLE);
			}
		});
		// Pages loaded here can call this object's exposed methods as jsInterface.
		localWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "jsInterface");
		localWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// 带本地接口的网页只留在给定网址的站点，别的站点交给系统浏览器打开
				if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(url).getHost())) {
					// Returning false lets the WebView load the link itself, keeping it inside
					// this page.
					return false;
				}
				// Also reached for links with no host, such as tel: links, unless url itself has
				// none.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error swaps to the tap-to-retry view.
				webViewLoadError();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read back from arguments because after recreation only the no-argument constructor ran.
		url = getArguments().getString("url");
		loadUrl();
	}

	public void loadUrl() {
		// Without network nothing is loaded; the alert and retry view appear instead.
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			localWebView.loadUrl(url);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}
	}

	/**
	 * 正在加载
	 */
	public void loadingWeb() {
		// The overlay covers the page while loading until cancelProgress hides it.
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	/**
	 * 加载失败，点击重新加载
	 */
	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		// The whole overlay is the retry target; the listener is set again on each error.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadUrl();
			}
		});
	}
}
