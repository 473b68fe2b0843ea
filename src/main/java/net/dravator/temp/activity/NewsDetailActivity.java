/*
 * Shows one news article in a local web view, loaded by the id from the launching intent, with
 * buttons to comment, view comments, collect, change font size and share. initWidget reads the
 * extras, binds the views, wires four helpers and then starts the detail load. When that load
 * completes, it renders the HTML, shows the comment count and asks the collection action whether
 * the item is already collected. The collection and comment actions report back through listeners
 * that update hasCollection, the icons and the alert view. The back button and back key finish the
 * screen, first opening the start page when it came from a push and the app is not open.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.action.CommentAction;
import net.dravator.temp.action.NewsDetailAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.common.NewsTemplateManager;
import net.dravator.temp.common.SimpleDate;
import net.dravator.temp.help.NewsDetailFontUtil;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;

/**
 * 新闻详情页
 *
 */

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    private BaseLocalWebView localWebView;
    private ImageButton btnBack;
    private ImageButton ibtnInput;
    private ImageButton ibtnCollection;
    private Button btnRight;
    private ImageButton ibtnFont;
    private ImageButton ibtnShare;
    private RelativeLayout rlCommentBarLayout;
    private FrameLayout frameLoadLayout;
    private TextView tvClickLoad;
    private LinearLayout llLoadingLayout;
    private TextView tvTitle;
    private NewsDetailAction newsDetailAction = null;
    private CollectionNewsAction collectionNewsAction;
    private CommentAction commentAction;
    private String title;
    private String id;
    private String newsType;
    private String action;
    /**
     * Tracks whether the current news is in the collection; it is set only from collection action
     * results and read by setCollection and by the collect button to choose between save and
     * delete.
     */
    private boolean hasCollection = false;
    /**
     * Null until a detail load returns data; collect and share clicks do nothing while it is null.
     */
    private NewsDetailModel newsDetailModel = null;
    private UIAlertView alertView;
    /**
     * Taken from the "push" extra; skipToPush combines it with UIApplication state to decide
     * whether to open the start page before finishing.
     */
    private boolean push = false;
    private UICommentInputView uiCommentView;
    /**
     * Stops a second retry tap in webViewLoadError from starting another load while one runs; it
     * is cleared when the detail action completes.
     */
    private boolean isLoading = false;
    private NewsTemplateManager newsTemplateManager;
    private NewsDetailFontUtil newsDetailFontUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_activity);
        initWidget();
    }

    /**
     * Starts this screen with only an id extra, so initWidget reads title, newsType and action as
     * null from the bundle. The context must be an Activity because of the cast used for the slide
     * transition.
     */
    public static void pushInLauncher(Context context, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    /**
     * Binds views and registers every listener before calling loadNewsDetail, so the progress and
     * completion callbacks find their views in place. Empty strings are used only when there is no
     * bundle at all; a bundle that lacks a key gives null.
     */
    public void initWidget() {
        Bundle bundle = getIntent().getExtras();
        title = bundle == null ? "" : bundle.getString("title");
        push = bundle == null ? false : bundle.getBoolean("push");
        id = bundle == null ? "" : bundle.getString("id");
        newsType = bundle == null ? "" : bundle.getString("newsType");
        action = bundle == null ? "" : bundle.getString("action");
        rlCommentBarLayout = (RelativeLayout) findViewById(R.id.rlCommentBarLayout);
        localWebView = (BaseLocalWebView) findViewById(R.id.localWebView);
        localWebView.loadCache(false);
        // Starts hidden; loadingWeb and cancelProgress make it visible again.
        localWebView.setVisibility(View.GONE);
        // Script in the rendered page can call JavaScriptInterface methods under the name
        // jsInterface.
        localWebView.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setBackgroundResource(R.xml.back_gray_click);
        btnBack.setOnClickListener(this);
        btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);
        ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
        ibtnCollection.setOnClickListener(this);
        ibtnFont = (ImageButton) findViewById(R.id.ibtnFont);
        ibtnFont.setOnClickListener(this);
        ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
        ibtnShare.setOnClickListener(this);
        frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
        tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
        llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
        ibtnInput.setOnClickListener(this);
        alertView = (UIAlertView) findViewById(R.id.alertView);
        newsTemplateManager = NewsTemplateManager.getInstance(this);
        // cancelProgress removes the loading overlay and reveals the page, and loadError switches
        // to the tap-to-retry overlay.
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
        // Returning true means no tapped link is ever loaded inside this view. A URL ending in apk
        // goes to DownLoadApk, tel: links are dropped, and anything else, such as an https link,
        // is sent out with ACTION_VIEW.
        localWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.endsWith("apk")) {
                        DownLoadApk.downloadApk(url, NewsDetailActivity.this);
                    } else if (!url.startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); // 外部链接交给系统浏览器打开
                    }
                }

                return true;
            }
        });
        newsDetailAction = new NewsDetailAction(this);
        // onPreExecute shows the loading overlay. onPostExecute treats any non-null data as a
        // NewsDetailModel and renders it, and shows the retry overlay otherwise.
        newsDetailAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                loadingWeb();
            }

            @Override
            public void onPostExecute() {
                isLoading = false;
                Object data = newsDetailAction.getData();
                if (data != null) {
                    newsDetailModel = (NewsDetailModel) data;
                    localWebView.loadHtml(newsDetailModel.getNews_detail());
                    btnRight.setText(newsDetailModel.getCommentCount());
                    // Asks whether this id is collected, using the getModilarTitle value that del
                    // also uses; the answer comes back in the FIND_BY_ID branch below.
                    collectionNewsAction.findById(id, newsDetailModel.getModilarTitle());
                } else {
                    webViewLoadError();
                }
            }
        });
        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
        // submit shows a sending progress and posts the text for this news id; showState locks the
        // top buttons while the input view is open.
        uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
            @Override
            public void submit(String text) {
                alertView.showProgress(R.string.status_sending);
                commentAction.submitComment(text, id);
            }

            @Override
            public void showState(boolean isShow) {
                if (isShow) {
                    disableView();
                } else {
                    enableView();
                }
            }
        });
        // Starts the first load of the article; this call does not set isLoading.
        newsDetailAction.loadNewsDetail(id, localWebView, action);
        // A swipe reported with isLeft false closes the screen, and one with isLeft true clicks
        // btnRight, which opens the comment list.
        pageGestureEvent.setGestureTouchView(localWebView, new PageGestureEvent.GestureOrientationListener() {
            @Override
            public void orientation(boolean isLeft) {
                if (!isLeft) {
                    finishactivity(NewsDetailActivity.this);
                } else {
                    btnRight.performClick();
                }
            }
        });
        collectionNewsAction = new CollectionNewsAction(this);
        collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // For every handled operation the data is a Boolean, and getDoType tells which
                // request produced it; null data leaves the icon unchanged.
                Object Data = collectionNewsAction.getData();
                if (Data != null) {
                    switch (collectionNewsAction.getDoType()) {
                        case CollectionNewsAction.FIND_BY_ID: // lookup whether the news is collected
                            hasCollection = (Boolean) Data;
                            setCollection();
                            break;

                        // A false result keeps hasCollection as it was but still refreshes the
                        // icon.
                        case CollectionNewsAction.SAVE: // save to collection
                            boolean result = (Boolean) Data;
                            if (result) {
                                hasCollection = true;
                                alertView.show(R.drawable.collection_success, R.string.status_collection_suceess);
                            }
                            setCollection();
                            break;

                        case CollectionNewsAction.DEL: // remove from collection
                            boolean removed = (Boolean) Data;
                            if (removed) {
                                hasCollection = false;
                                alertView.show(R.drawable.cancel_collection,
                                        R.string.status_cancel_collection_suceess);
                            }
                            setCollection();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        commentAction = new CommentAction(this);
        // The buttons are disabled before sending and enabled again after any outcome. Null data
        // shows no alert, and submitFinish runs only on success.
        commentAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                disableView();
            }

            @Override
            public void onPostExecute() {
                Object Data = commentAction.getData();
                if (Data != null) {
                    boolean result = (Boolean) Data;
                    if (result) {
                        uiCommentView.submitFinish();
                        alertView.show(R.drawable.request_success, R.string.status_comment_success);
                    } else {
                        alertView.show(R.drawable.network_error, R.string.status_comment_fail);
                    }
                }
                enableView();
            }
        });

        newsDetailFontUtil = new NewsDetailFontUtil(this);
        // setFontSize applies the chosen size to the rendered page through the template manager.
        // fontChange swaps the font button between the font_add_click and font_jian_click
        // backgrounds.
        newsDetailFontUtil.setFontSizeListener(new NewsDetailFontUtil.IFontSizeListener() {
            @Override
            public void setFontSize(int size) {
                newsTemplateManager.settingFontSize(size, localWebView);
            }

            @Override
            public void fontChange(boolean isAdd) {
                if (isAdd) {
                    ibtnFont.setBackgroundResource(R.xml.font_add_click);
                } else {
                    ibtnFont.setBackgroundResource(R.xml.font_jian_click);
                }
            }
        });
    }

    /**
     * Switches the overlay to its tap-to-load state and sets a click listener that reloads with
     * the same id and action. Each error installs a new listener, which replaces the previous one.
     */
    public void webViewLoadError() {
        frameLoadLayout.setVisibility(View.VISIBLE);
        localWebView.setVisibility(View.GONE);
        llLoadingLayout.setVisibility(View.GONE);
        tvClickLoad.setVisibility(View.VISIBLE);
        frameLoadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isLoading) {
                    return;
                }
                isLoading = true;
                newsDetailAction.loadNewsDetail(id, localWebView, action);
            }
        });
    }

    /**
     * Shows the overlay spinner and makes the web view visible beneath it, until cancelProgress
     * hides the overlay.
     */
    public void loadingWeb() {
        frameLoadLayout.setVisibility(View.VISIBLE);
        localWebView.setVisibility(View.VISIBLE);
        llLoadingLayout.setVisibility(View.VISIBLE);
        tvClickLoad.setVisibility(View.GONE);
    }

    /**
     * Picks the filled or empty collection icon from hasCollection.
     */
    public void setCollection() {
        if (hasCollection) {
            ibtnCollection.setBackgroundResource(R.drawable.collection);
        } else {
            ibtnCollection.setBackgroundResource(R.drawable.collection_null);
        }
    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id and shadows the news id field, so the news id is
        // read as this.id below.
        int id = v.getId();
        switch (id) {
            case R.id.ibtnInput:
                uiCommentView.show();
                disableView();
                break;
            case R.id.btnBack:
                skipToPush();
                break;
            case R.id.btnRight:// 查看评论
                CommentActivity.commentLauncher(this, this.id);
                break;
            case R.id.ibtnFont:
                newsDetailFontUtil.font();
                break;
            case R.id.ibtnCollection:
                // Toggles the collection: a collected item is deleted by id and getModilarTitle,
                // and otherwise a CollectionNewsModel is built from the loaded model and saved.
                // The icon changes only when the action reports back.
                if (newsDetailModel != null) {
                    if (hasCollection) {
                        collectionNewsAction.del(this.id, newsDetailModel.getModilarTitle());
                    } else {
                        CollectionNewsModel collectionNewsEntity = new CollectionNewsModel();
                        // Concatenating with "" turns the model id into the String the entity
                        // takes.
                        collectionNewsEntity.setNewsId(newsDetailModel.getId() + "");
                        collectionNewsEntity.setTitle(newsDetailModel.getTitle());
                        collectionNewsEntity.setNewsType(newsDetailModel.getModilarTitle());
                        collectionNewsEntity.setImageUrlOne(newsDetailModel.getImgUrl());
                        collectionNewsEntity.setDate(SimpleDate.getMonthDayDate());
                        collectionNewsEntity.setType(newsDetailModel.getNewsType());
                        collectionNewsAction.save(collectionNewsEntity);
                    }
                }
                break;
            case R.id.ibtnShare:
                if (newsDetailModel != null) {
                    ShareUtil.getStance(this).shareNews(newsDetailModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the input, back and comment-count buttons are locked; the collect, font and share
     * buttons stay clickable.
     */
    public void disableView() {
        ibtnInput.setClickable(false);
        btnBack.setClickable(false);
        btnRight.setClickable(false);
    }

    public void enableView() {
        ibtnInput.setClickable(true);
        btnBack.setClickable(true);
        btnRight.setClickable(true);
    }

    /**
     * Always consumes the key by returning true. The screen is left only when uiCommentView.back()
     * returns false.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (!uiCommentView.back()) { // 评论框打开时只关闭评论框
            skipToPush();
        }
        return true;
    }

    /**
     * Launches StartPageActivity before finishing only when the screen was opened from a push and
     * UIApplication reports the app as not open.
     */
    private void skipToPush() {
        if (push && !UIApplication.application.isHasOpenApp()) {
            launcher(this, StartPageActivity.class, null);
        }
        finishactivity(this);
    }
}
