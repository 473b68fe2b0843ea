package net.dravator.temp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseLocalWebView extends WebView {
    private static final String ENCODING = "utf-8";

    private WebViewLoadProgressLisenter webViewLoadProgressLisenter;    //webview载入数据的监听

    @SuppressLint("SetJavaScriptEnabled")
    public BaseLocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);                //支持JS
        ws.setDefaultTextEncodingName(ENCODING);      //设置网页编码格式
        ws.setBuiltInZoomControls(true);              //支持缩放
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        //webview与客户端交互助手类
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 80) {                //加载进度大于80%时，去掉进度条
                    if (webViewLoadProgressLisenter != null) {
                        webViewLoadProgressLisenter.cancelProgress();
                    }
                }
            }
        };
        setWebChromeClient(wvcc);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (webViewLoadProgressLisenter != null) {
                    webViewLoadProgressLisenter.loadError();  //加载出错
                }
            };
        });
    }

    /**
     * 加载本地缓存
     *
     * @param isCache
     */
    public void loadCache(boolean isCache) {
        WebSettings ws = getSettings();
        if (isCache) {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

    }

    /**
     * 显示html内容
     *
     * @param strHtml
     */
    public void loadHtml(String strHtml) {
        try {
            loadDataWithBaseURL(null, strHtml, "text/html", ENCODING, null);
        } catch (Exception e) {

        }

    }

    /**
     * 设置监听
     *
     * @param webViewLoadProgressLisenter
     */
    public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter webViewLoadProgressLisenter) {
        this.webViewLoadProgressLisenter = webViewLoadProgressLisenter;
    }

    /**
     * 下一页
     */
    public void nextPage() {
        if (canGoForward()) {
            super.goForward();
        }
    }

    /**
     * 前一页
     */
    public void beforePage() {
        if (canGoBack()) {
            super.goBack();
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        super.reload();
    }

    public interface WebViewLoadProgressLisenter {
        void cancelProgress();

        void loadError();
    }
}
