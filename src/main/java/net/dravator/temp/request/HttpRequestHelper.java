/*
 * Wraps the app's HTTP API in static methods. Each method builds form name-value pairs from its
 * arguments, posts them through one shared helper to an address made of a fixed base plus an
 * action path, and parses the JSON reply with GsonTools into a wrapper model. Most methods return
 * the wrapper's data only when success() accepts its status, and otherwise return null or false.
 * Several list and info methods also use CacheJsonAction. With no network they read JSON cached
 * under a key derived from the request values. Any non-empty reply is written back under that same
 * key, so offline calls see the last stored reply.
 */
package net.dravator.temp.request;

import android.text.TextUtils;

import com.chinainternetthings.entity.StatusEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.CacheJsonAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.CommentModelList;
import net.dravator.temp.bean.FtpList;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.ImgModelList;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.NewsDetailModelList;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.NewsModelList;
import net.dravator.temp.bean.OpinionModel;
import net.dravator.temp.bean.OpinionReply;
import net.dravator.temp.bean.OpinionsModelList;
import net.dravator.temp.bean.OpinionsReplyModel;
import net.dravator.temp.bean.PodDetailMode;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.bean.ShootDetailImgModelList;
import net.dravator.temp.bean.ShootDetailModelList;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.bean.StartImgModeList;
import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.TitickModle;
import net.dravator.temp.bean.TitleModelList;
import net.dravator.temp.bean.UpdateAppModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.bean.VideoModelList;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.bean.WeatherModelList;
import net.dravator.temp.update.UpdateApkVerinfo;

import org.apache.http.message.BasicNameValuePair;

public class HttpRequestHelper {

    /**
     * One poster instance, obtained when the class loads. Every doPost call in this class goes
     * through it, so its setup applies to every endpoint here.
     */
    private static HttpPostHeader httpPostHelper = HttpPostHeader.getInstance();

    /**
     * Appends one form field without checking for duplicates. Calling it twice with the same key
     * sends both pairs.
     */
    private static void addParam(ArrayList<BasicNameValuePair> requestParams, String key, String value) {
        requestParams.add(new BasicNameValuePair(key, value));
    }

    /**
     * 判断是否请求数据成功
     *
     * @param status
     * @return
     */
    public static boolean success(String status) {
        // Only the exact integer 2002 gives true. An empty or null status is replaced with "0",
        // which gives false. Text that is not a plain integer, such as " 2002" with a leading
        // space or "2002.0", makes parseInt throw; the catch leaves statusInt at 0, so the result
        // is false. For example, "2002" gives true and "2001" gives false.
        boolean isSuccess = false;
        int statusInt = 0;
        try {
            statusInt = Integer.parseInt(TextUtils.isEmpty(status) ? "0" : status);
        } catch (NumberFormatException e) {
            isSuccess = false;
        }
        if (statusInt == 2002) {
            isSuccess = true;
        }
        return isSuccess;
    }

    // 获得展播列表
    public static List<ShowLinkedModel> getShowLinkedModelList(HashMap<String, Object> requestParams) {

        // Stays null rather than becoming an empty list whenever no usable data arrives, so
        // callers must check for null.
        List<ShowLinkedModel> list = null;
        String jsonResponse = "";
        String url = "";
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        // The online path posts to the server and the offline path reads a cached reply. Either
        // way the text then goes through the same cache-and-parse step below.
        if (UIApplication.application.isHasNetWork()) {
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // A null or empty parameter map ends the online request before any URL or field is
            // built.
            if (requestParams == null || requestParams.size() == 0) {
                return list;
            }
            if (requestParams.get("action") != null) {
                // The action value is appended unchanged as the endpoint path after the base
                // address.
                url = "http://api.newsportal.example:81/" + requestParams.get("action");
            }

            // 广告位id
            if (requestParams.get("key") != null) {
                addParam(params, "key", "" + requestParams.get("key"));
            }
            // 哪一频道显示展播
            if (requestParams.get("id") != null) {
                addParam(params, "id", "" + requestParams.get("id"));
            }

            if (requestParams.get("needimg") != null) {
                addParam(params, "needimg", "" + requestParams.get("needimg"));
            }
            jsonResponse = httpPostHelper.doPost(params, url);
        } else {
            // Cache key rule: the "key" value as it is if present; otherwise action followed by
            // id, with every slash removed. For example, action "show/GetList" with id 7 gives
            // "showGetList7". With neither key nor id, nothing is read and jsonResponse stays
            // empty.
            if (requestParams.get("key") != null) {
                jsonResponse = cacheNewsAction.getCacheJson("" + requestParams.get("key"));
            } else if (requestParams.get("id") != null) {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("id")).replaceAll("/", ""));
            }
        }
        // A non-empty reply is stored under the same key used for reading, so a fresh online reply
        // replaces the older entry. In the offline case this writes the cached text back
        // unchanged.
        if (!TextUtils.isEmpty(jsonResponse)) {
            if (requestParams.get("key") != null) {
                cacheNewsAction.cacheJson("" + requestParams.get("key"), jsonResponse);
            } else if (requestParams.get("id") != null) {
                cacheNewsAction.cacheJson(("" + requestParams.get("action") + requestParams.get("id")).replaceAll("/", ""), jsonResponse);
            }
            // Data is taken only when the wrapper parsed to non-null and its status passes
            // success(). A reply with any other status is still cached, but list stays null.
            ShowLinkedModelList showModelList = GsonTools.getObject(jsonResponse, ShowLinkedModelList.class);
            if (showModelList != null && success(showModelList.getStatus())) {
                list = showModelList.getData();
            }
        } else {
            // Reached when the online post returned empty text or the offline cache had nothing.
            // It retries the cache under the same key, so a failed request can still show the last
            // stored data. If the cache is empty too, the parse below gets the empty string.
            if (requestParams.get("key") != null) {
                jsonResponse = cacheNewsAction.getCacheJson("" + requestParams.get("key"));
            } else if (requestParams.get("id") != null) {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("id")).replaceAll("/", ""));
            }
            ShowLinkedModelList showModelList = GsonTools.getObject(jsonResponse, ShowLinkedModelList.class);
            if (showModelList != null && success(showModelList.getStatus())) {
                list = showModelList.getData();
            }
        }

        return list;
    }

    // 名城掌故板块
    public static List<NewsModel> getWangShiTypes(HashMap<String, Object> requestParams) {
        // Follows the same online, offline and cache shape as the show list. Unlike it, this
        // method does not fall back to the cache when an online post comes back empty.
        List<NewsModel> list = null;
        String jsonResponse = "";
        String url = "";
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        if (UIApplication.application.isHasNetWork()) {
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (requestParams == null || requestParams.size() == 0) {
                return list;
            }
            // Without an action value the URL stays empty, and the endpoint name is sent as a form
            // field named action instead.
            if (requestParams.get("action") != null) {
                url = "http://api.newsportal.example:81/" + requestParams.get("action");
            } else {
                addParam(params, "action", "news/GetNewsZgwsModilar");
            }

            // A mid value is sent when given. Otherwise the fixed siteId 119 is sent in its place.
            if (requestParams.get("mid") != null) {
                addParam(params, "mid", "" + requestParams.get("mid"));
            } else {
                addParam(params, "siteId", "119");
            }

            jsonResponse = httpPostHelper.doPost(params, url);
        } else {
            // Offline key: action plus siteId when the caller supplied siteId, otherwise action
            // plus mid, with slashes removed. For example, action "news/GetNewsZgwsModilar" with
            // mid 3 gives "newsGetNewsZgwsModilar3". The default siteId added above is only a form
            // field and is not in requestParams, so it does not enter the key.
            if (requestParams.get("siteId") != null) {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("siteId")).replaceAll("/", ""));
            } else {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("mid")).replaceAll("/", ""));
            }

        }
        // Any non-empty reply is cached under the same key chosen for reading, then parsed and
        // checked with success().
        if (!TextUtils.isEmpty(jsonResponse)) {
            if (requestParams.get("siteId") != null) {
                cacheNewsAction.cacheJson(("" + requestParams.get("action") + requestParams.get("siteId")).replaceAll("/", ""), jsonResponse);
            } else {
                cacheNewsAction.cacheJson(("" + requestParams.get("action") + requestParams.get("mid")).replaceAll("/", ""), jsonResponse);
            }
            NewsModelList modelList = GsonTools.getObject(jsonResponse, NewsModelList.class);
            if (modelList != null && success(modelList.getStatus())) {
                list = modelList.getData();
            }
        }

        return list;
    }

    // 获取视频列表
    public static List<VideoModel> getVideoList(HashMap<String, Object> requestParams) {
        // Pages of each module are cached separately, because pageNo is part of the key.
        List<VideoModel> list = null;
        String jsonResponse = "";
        String url = "";
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        if (UIApplication.application.isHasNetWork()) {
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (requestParams == null || requestParams.size() == 0) {
                return list;
            }
            if (requestParams.get("action") != null) {
                url = "http://api.newsportal.example:81/" + requestParams.get("action");
            }
            // Each of pageNo, pageSize, mid and moduleType is sent only when present in the map.
            // Missing ones are simply left out of the post.
            if (requestParams.get("pageNo") != null) {
                addParam(params, "pageNo", "" + requestParams.get("pageNo"));
            }
            if (requestParams.get("pageSize") != null) {
                addParam(params, "pageSize", "" + requestParams.get("pageSize"));
            }
            if (requestParams.get("mid") != null) {
                addParam(params, "mid", "" + requestParams.get("mid"));
            }
            if (requestParams.get("moduleType") != null) {
                addParam(params, "moduleType", "" + requestParams.get("moduleType"));
            }
            jsonResponse = httpPostHelper.doPost(params, url);
        } else {
            // Offline key is action + mid + pageNo with slashes removed. For example, action
            // "video/GetList", mid 4 and pageNo 2 give "videoGetList42". A missing pageNo is
            // joined as the text "null" by string concatenation. Without mid, nothing is read.
            if (requestParams.get("mid") != null) {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("mid") + requestParams.get("pageNo")).replaceAll("/", ""));
            }
        }
        if (!TextUtils.isEmpty(jsonResponse)) {
            // Without mid the reply is still parsed and returned when valid, but it is not cached.
            if (requestParams.get("mid") != null) {
                cacheNewsAction.cacheJson(("" + requestParams.get("action") + requestParams.get("mid") + requestParams.get("pageNo")).replaceAll("/", ""), jsonResponse);
            }
            VideoModelList modelList = GsonTools.getObject(jsonResponse, VideoModelList.class);
            if (modelList != null && success(modelList.getStatus())) {
                list = modelList.getData();
            }
        }
        return list;
    }

    // 获取新闻模块的列表
    public static List<NewsModel> getNewsModleList(HashMap<String, Object> requestParams) {
        // Sends whichever of mid, pageNo, pageSize, siteId and moduleType are present. The cache
        // key depends on whether mid or siteId was given.
        List<NewsModel> list = null;
        String jsonResponse = "";
        String url = "";
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        if (UIApplication.application.isHasNetWork()) {
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (requestParams == null || requestParams.size() == 0) {
                return list;
            }
            if (requestParams.get("action") != null) {
                url = "http://api.newsportal.example:81/" + requestParams.get("action");
            }
            if (requestParams.get("mid") != null) {
                addParam(params, "mid", "" + requestParams.get("mid"));
            }
            if (requestParams.get("pageNo") != null) {
                addParam(params, "pageNo", "" + requestParams.get("pageNo"));
            }
            if (requestParams.get("pageSize") != null) {
                addParam(params, "pageSize", "" + requestParams.get("pageSize"));
            }

            if (requestParams.get("siteId") != null) {
                addParam(params, "siteId", "" + requestParams.get("siteId"));
            }

            if (requestParams.get("moduleType") != null) {
                addParam(params, "moduleType", "" + requestParams.get("moduleType"));
            }
            jsonResponse = httpPostHelper.doPost(params, url);
        } else {
            // mid takes priority and its key includes pageNo, so each page of a module has its own
            // entry. With only siteId the key is action + siteId with no page number, so every
            // page for that site shares one entry. For example, action "news/GetList" with siteId
            // 119 gives "newsGetList119".
            if (requestParams.get("mid") != null) {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("mid") + requestParams.get("pageNo")).replaceAll("/", ""));
            } else if (requestParams.get("siteId") != null) {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("siteId")).replaceAll("/", ""));
            }
        }
        if (!TextUtils.isEmpty(jsonResponse)) {
            // Writes under the same key rule as the read above, so offline reads find what online
            // calls stored.
            if (requestParams.get("mid") != null) {
                cacheNewsAction.cacheJson(("" + requestParams.get("action") + requestParams.get("mid") + requestParams.get("pageNo")).replaceAll("/", ""),
                        jsonResponse);
            } else if (requestParams.get("siteId") != null) {
                cacheNewsAction.cacheJson(("" + requestParams.get("action") + requestParams.get("siteId")).replaceAll("/", ""), jsonResponse);
            }
            NewsModelList newsList = GsonTools.getObject(jsonResponse, NewsModelList.class);
            if (newsList != null && success(newsList.getStatus())) {
                list = newsList.getData();
            }
        }
        return list;
    }

    // 获得图片集列表
    public static List<ImgModel> getImgList(HashMap<String, Object> requestParams) {
        // Online only: there is no network check and no cache here, so the result rests solely on
        // what doPost returns.
        List<ImgModel> list = null;
        String url = "";
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // A null or empty map returns null before anything is posted.
        if (requestParams == null || requestParams.size() == 0) {
            return list;
        }
        if (requestParams.get("action") != null) {
            url = "http://api.newsportal.example:81/" + requestParams.get("action");
        }
        if (requestParams.get("pageNo") != null) {
            addParam(params, "pageNo", "" + requestParams.get("pageNo"));
        }
        if (requestParams.get("pageSize") != null) {
            addParam(params, "pageSize", "" + requestParams.get("pageSize"));
        }
        if (requestParams.get("mid") != null) {
            addParam(params, "mid", "" + requestParams.get("mid"));
        }

        // Page and module fields are sent only when present in the map.
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            ImgModelList imgList = GsonTools.getObject(jsonResponse, ImgModelList.class);
            if (imgList != null && success(imgList.getStatus())) {
                list = imgList.getData();
            }
        }
        return list;
    }

    // 获得ftp上传信息
    public static FtpUploadInfo getFtpinfo(String action) {
        // Posts with no form fields to the given action path.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/" + action;
        FtpList ftpListEntity;
        FtpUploadInfo ftpinfo;
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            ftpListEntity = GsonTools.getObject(jsonResponse, FtpList.class);
            // Returns the upload info only when the status passes and data is non-null. Every
            // other outcome falls through to null.
            if (ftpListEntity != null && success(ftpListEntity.getStatus())) {
                ftpinfo = ftpListEntity.getData();
                if (ftpinfo != null) {
                    return ftpinfo;
                }
            }
        }
        return null;
    }

    // 提交大视角上传
    public static Boolean submitShootUpload(String param, String mid) {
        // Declared as a boxed Boolean, but every path returns a literal true or false, never null.
        // It is true only when the reply parses and its status passes success().
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/atlas/SaveAtlas";
        // The param string is passed through unchanged as a single field, together with mid.
        addParam(params, "param", param);
        addParam(params, "mid", mid);
        String jsonResponse = httpPostHelper.doPost(params, url);
        StatusModel statusEntity;
        if (!TextUtils.isEmpty(jsonResponse)) {
            statusEntity = GsonTools.getObject(jsonResponse, StatusModel.class);
            if (statusEntity != null && success(statusEntity.getStatus())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 提交爆料
    public static Boolean submitExposureUpload(String param, String mid) {
        // Same contract as the shoot upload: true only on a parsed reply whose status passes,
        // false otherwise. It posts to the news save endpoint.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/news/SaveNews";
        addParam(params, "param", param);
        addParam(params, "mid", mid);
        String jsonResponse = httpPostHelper.doPost(params, url);
        StatusModel statusEntity;
        if (!TextUtils.isEmpty(jsonResponse)) {
            statusEntity = GsonTools.getObject(jsonResponse, StatusModel.class);
            if (statusEntity != null && success(statusEntity.getStatus())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 提交播客
    public static Boolean submitPodCastUpload(String param) {
        // Same true or false contract as the other uploads, but it sends only the param field,
        // with no mid.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/podcast/save";
        addParam(params, "param", param);
        String jsonResponse = httpPostHelper.doPost(params, url);
        StatusModel statusEntity;
        if (!TextUtils.isEmpty(jsonResponse)) {
            statusEntity = GsonTools.getObject(jsonResponse, StatusModel.class);
            if (statusEntity != null && success(statusEntity.getStatus())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 获取图片
    public static List<ShootDetailImgModel> getShootDetailImgList(String themeId) {
        // The theme id is sent under the field name atlasId with a capital I. The detail and
        // comment calls use lowercase atlasid instead.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/atlas/GetPicList";
        addParam(params, "atlasId", themeId);
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            ShootDetailImgModelList shootDetailImgListEntity = GsonTools.getObject(jsonResponse, ShootDetailImgModelList.class);
            if (shootDetailImgListEntity != null && success(shootDetailImgListEntity.getStatus())) {
                // Returns the picture list only when the status passes. An empty reply, a null
                // parse or any other status gives null.
                return shootDetailImgListEntity.getData();
            }
        }
        return null;
    }

    // 获取新闻详细
    public static NewsDetailModel getNewsDetail(String newsId, String action) {
        // The action path comes from the caller, and the news id is always sent as the field id.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/" + action;
        addParam(params, "id", newsId);
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            NewsDetailModelList newsDetailModelList = GsonTools.getObject(jsonResponse, NewsDetailModelList.class);
            // Unlike most methods here, the status is not checked. Any parsed reply with non-null
            // data is returned, whatever its status.
            if (newsDetailModelList != null && newsDetailModelList.getData() != null) {
                return newsDetailModelList.getData();
            }
        }
        return null;
    }

    // 获取评论列表
    public static List<CommentModel> getCommentList(HashMap<String, Object> requestParams) {
        // requestParams must be non-null, since it is read directly with no null or empty check.
        // This method has no cache.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "";
        if (requestParams.get("action") != null) {
            url = "http://api.newsportal.example:81/" + requestParams.get("action");
        }
        if (requestParams.get("pageNo") != null) {
            addParam(params, "pageNo", "" + requestParams.get("pageNo"));
        }
        if (requestParams.get("pageSize") != null) {
            addParam(params, "pageSize", "" + requestParams.get("pageSize"));
        }

        // Whichever of newsId, podcastId and atlasid are present are all sent, alongside the page
        // fields.
        if (requestParams.get("newsId") != null) {
            addParam(params, "newsId", "" + requestParams.get("newsId"));
        }

        if (requestParams.get("podcastId") != null) {
            addParam(params, "podcastId", "" + requestParams.get("podcastId"));
        }

        if (requestParams.get("atlasid") != null) {
            addParam(params, "atlasid", "" + requestParams.get("atlasid"));
        }
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            CommentModelList commentModelList = GsonTools.getObject(jsonResponse, CommentModelList.class);
            // Returns the comments only when the status passes. Every other outcome returns null.
            if (commentModelList != null && success(commentModelList.getStatus())) {
                return commentModelList.getData();
            }
        }

        return null;

    }

    // 提交评论
    public static boolean submitComment(HashMap<String, Object> requestParams) {
        // The map must be non-null. The same three target fields as the comment list are sent,
        // plus the content.
        String jsonResponse = "";
        String url = "";
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (requestParams.get("action") != null) {
            url = "http://api.newsportal.example:81/" + requestParams.get("action");
        }

        if (requestParams.get("newsId") != null) {
            addParam(params, "newsId", "" + requestParams.get("newsId"));
        }

        if (requestParams.get("podcastId") != null) {
            addParam(params, "podcastId", "" + requestParams.get("podcastId"));
        }

        if (requestParams.get("atlasid") != null) {
            addParam(params, "atlasid", "" + requestParams.get("atlasid"));
        }
        if (requestParams.get("content") != null) {
            addParam(params, "content", "" + requestParams.get("content"));
        }
        jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            StatusModel statusEntity = GsonTools.getObject(jsonResponse, StatusModel.class);
            // The result is exactly success() of the parsed status. An empty reply or a null parse
            // gives false.
            if (statusEntity != null) {
                return success(statusEntity.getStatus());
            }
        }
        return false;
    }

    // 注册
    public static StatusModel register(String userName, String pwd, String email) {
        // Returns the parsed status object without judging it, so the caller must pass getStatus()
        // to success(). Null means the reply was empty or parsed to null.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/user/Reg";
        addParam(params, "name", userName);
        addParam(params, "pwd", pwd);
        addParam(params, "email", email);
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            return GsonTools.getObject(jsonResponse, StatusModel.class);
        }
        return null;
    }

    // 登录
    public static UserModelList login(String userName, String pwd) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/user/Login";
        // The user name goes in a field called account, not name as in registration. The whole
        // wrapper comes back unchecked, so the caller decides success from its status.
        addParam(params, "account", userName);
        addParam(params, "pwd", pwd);
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            return GsonTools.getObject(jsonResponse, UserModelList.class);
        }
        return null;
    }

    // 找回密码
    public static StatusModel findPwd(String email) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/user/ResetPwd";
        addParam(params, "email", email);
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            // The status is not judged here; the parsed object goes back to the caller, or null
            // for an empty reply.
            StatusModel statusEntity = GsonTools.getObject(jsonResponse, StatusModel.class);
            if (statusEntity != null) {
                return statusEntity;
            }
        }
        return null;
    }

    // 修改密码
    public static StatusModel updatePwd(String oldPwd, String newPwd) {
        // Sends only the old and new password fields. Like the other account calls, it hands back
        // the raw parsed status for the caller to judge.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/user/EditPwd";
        addParam(params, "oldPwd", oldPwd);
        addParam(params, "newPwd", newPwd);
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            StatusModel statusEntity = GsonTools.getObject(jsonResponse, StatusModel.class);
            if (statusEntity != null) {
                return statusEntity;
            }
        }
        return null;
    }

    // 获取大视角和播客详细
    public static ShootDetailModle getShootDetial(String themeId, String action) {
        // action must be non-null, because equals is called on it. The exact string
        // "atlas/GetAtlasDetail" chooses the atlas branch, and any other action is treated as a
        // podcast.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/" + action;
        // In the atlas branch the id goes in atlasid; in the podcast branch it goes in podcastId.
        if (action.equals("atlas/GetAtlasDetail")) {
            addParam(params, "atlasid", themeId);
        } else {
            addParam(params, "podcastId", themeId);
        }
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {

            if (action.equals("atlas/GetAtlasDetail")) {
                // The atlas reply holds a list, and only its first element is returned.
                ShootDetailModelList shootDetailModelList = GsonTools.getObject(jsonResponse, ShootDetailModelList.class);
                if (shootDetailModelList != null && success(shootDetailModelList.getStatus())) {
                    List<ShootDetailModle> list = shootDetailModelList.getData();
                    // A null or empty list yields null rather than an index error.
                    if (list != null && list.size() > 0) {
                        return list.get(0);
                    }
                }
            } else {
                // The podcast reply wraps a single detail object, which is returned when its
                // status passes.
                PodDetailMode podDetailMode = GsonTools.getObject(jsonResponse, PodDetailMode.class);
                if (podDetailMode != null && success(podDetailMode.getStatus())) {
                    return podDetailMode.getData();
                }
            }
        }
        return null;
    }

    // 获取图表页栏目的数据
    public static List<TitickModle> getTitleList(HashMap<String, Object> requestParams) {
        // Paged column data, cached per page under action + pageNo.
        List<TitickModle> list = null;
        String jsonResponse = "";
        String url = "";
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        // The empty-map check and field building apply only when online. Offline, the cache key is
        // read from the same map.
        if (UIApplication.application.isHasNetWork()) {
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (requestParams == null || requestParams.size() == 0) {
                return list;
            }
            if (requestParams.get("action") != null) {
                url = "http://api.newsportal.example:81/" + requestParams.get("action");
            }
            if (requestParams.get("pageNo") != null) {
                addParam(params, "pageNo", "" + requestParams.get("pageNo"));
            }
            if (requestParams.get("pageSize") != null) {
                addParam(params, "pageSize", "" + requestParams.get("pageSize"));
            }
            jsonResponse = httpPostHelper.doPost(params, url);
        } else {
            // Key example: action "column/GetList" with pageNo 1 gives "columnGetList1". pageSize
            // is not in the key, so the same page requested with different sizes shares one entry.
            if (requestParams.get("action") != null) {
                jsonResponse = cacheNewsAction.getCacheJson(("" + requestParams.get("action") + requestParams.get("pageNo")).replaceAll("/", ""));
            }
        }
        if (!TextUtils.isEmpty(jsonResponse)) {
            if (requestParams.get("action") != null) {
                cacheNewsAction.cacheJson(("" + requestParams.get("action") + requestParams.get("pageNo")).replaceAll("/", ""), jsonResponse);
            }
            TitleModelList modelList = GsonTools.getObject(jsonResponse, TitleModelList.class);
            if (modelList != null && success(modelList.getStatus())) {
                list = modelList.getData();
            }
        }
        return list;
    }

    // 获取天气信息
    public static List<WeatherModel> getWeatherinfo() {
        // The city id is fixed in code, so one key, "weather", is enough.
        String jsonResponse = "";
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        if (UIApplication.application.isHasNetWork()) {
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            String url = "http://api.newsportal.example:81/general/GetWeather";
            addParam(params, "cityId", "101210504");
            jsonResponse = httpPostHelper.doPost(params, url);
        } else {
            jsonResponse = cacheNewsAction.getCacheJson("weather");
        }
        // Each non-empty reply, online or from the cache, overwrites the "weather" entry. Offline
        // calls therefore return the last stored forecast.
        if (!TextUtils.isEmpty(jsonResponse)) {
            cacheNewsAction.cacheJson("weather", jsonResponse);
            WeatherModelList modelList = GsonTools.getObject(jsonResponse, WeatherModelList.class);
            if (modelList != null && success(modelList.getStatus())) {
                return modelList.getData();
            }
        }
        return null;
    }

    // 获取热点新闻

    public static List<NewsModel> getHotListData(int pageNo, int pageSize) {
        // Hot news, cached per page.
        String jsonResponse = "";
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        if (UIApplication.application.isHasNetWork()) {
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            String url = "http://api.newsportal.example:81/News/GetHotNewsList";
            addParam(params, "pageNo", String.valueOf(pageNo));
            addParam(params, "pageSize", String.valueOf(pageSize));
            jsonResponse = httpPostHelper.doPost(params, url);
        } else {
            // The key is "hotList" plus the page number; for example, page 3 gives "hotList3".
            // pageSize is not part of the key.
            jsonResponse = cacheNewsAction.getCacheJson("hotList" + pageNo);
        }
        if (!TextUtils.isEmpty(jsonResponse)) {
            cacheNewsAction.cacheJson("hotList" + pageNo, jsonResponse);
            NewsModelList modelList = GsonTools.getObject(jsonResponse, NewsModelList.class);
            if (modelList != null && success(modelList.getStatus())) {
                return modelList.getData();
            }
        }
        return null;
    }

    // 提交意见反馈
    public static boolean subimitSuggess(String content, String linkMethod) {
        // Returns true only for a non-empty reply whose parsed status passes success(). Every
        // other outcome gives false.
        String jsonResponse = "";
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/user/feedback";
        addParam(params, "content", content);
        addParam(params, "linkMethod", linkMethod);
        jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            StatusModel statusEntity = GsonTools.getObject(jsonResponse, StatusModel.class);
            if (statusEntity != null && success(statusEntity.getStatus())) {
                return true;
            }
        }
        return false;
    }

    // 获取启动图
    public static StartImgModel getStartImage(int platform) {
        // The platform number is sent as decimal text.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/general/GetSplash";
        addParam(params, "platform", String.valueOf(platform));
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            StartImgModeList modelList = GsonTools.getObject(jsonResponse, StartImgModeList.class);
            // Returns the single splash model only when the status passes, otherwise null.
            if (modelList != null && success(modelList.getStatus())) {
                return modelList.getData();
            }
        }
        return null;
    }

    /**
     * Does not use success(). Only statuses 4001 and 4002 return version info, and only when that
     * info is non-null. Any other status, an empty status (read as 0) or a non-numeric one returns
     * null. For example, "4001" with data returns the info, while "2002" returns null.
     */
    public static UpdateApkVerinfo updateApp() {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/general/GetVerInfo";
        UpdateAppModel updateAppListEntity;
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            updateAppListEntity = GsonTools.getObject(jsonResponse, UpdateAppModel.class);
            if (updateAppListEntity != null) {
                String status = updateAppListEntity.getStatus();
                if (TextUtils.isEmpty(status)) {
                    status = "0";
                }
                int statusInt = 0;
                try {
                    statusInt = Integer.parseInt(status);
                    switch (statusInt) {
                        case 4002:
                        case 4001:
                            UpdateApkVerinfo verinfo = updateAppListEntity.getData();
                            if (verinfo != null) {
                                return verinfo;
                            }
                            break;
                        default:
                            break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 互动-- 选民执政的意见列表
     *
     * @param pageNo
     * @return
     */
    public static List<OpinionModel> getOpinionModeList(int pageNo, String key) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/answer/getlist";
        addParam(params, "pageNo", String.valueOf(pageNo));
        // The page size is fixed at 15. The caller supplies only the page number.
        addParam(params, "pageSize", "15");
        // The key field is sent only when key is non-empty. A null or empty key sends no key field
        // at all.
        if (!TextUtils.isEmpty(key)) {
            addParam(params, "key", key);
        }
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            OpinionsModelList opinionsModelList = GsonTools.getObject(jsonResponse, OpinionsModelList.class);
            if (opinionsModelList != null && success(opinionsModelList.getStatus())) {
                return opinionsModelList.getData();
            }
        }
        return null;
    }

    /**
     * 选民执政发表意见
     *
     * @param content
     * @return
     */
    public static boolean submitRequest(String content) {
        // Sends only the content field.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/answer/saveanswer";
        addParam(params, "content", content);
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            // Parses into StatusEntity from a different package than the StatusModel used
            // elsewhere. The outcome is still judged by the same success() rule.
            StatusEntity statusEntity = GsonTools.getObject(jsonResponse, StatusEntity.class);
            if (statusEntity != null) {
                return success(statusEntity.getStatus());
            }
        }
        return false;
    }

    /**
     * 获取某个意见的详细
     *
     * @param id
     * @return
     */
    public static OpinionReply getOpinionDetail(int id) {
        // The id is sent as decimal text together with a fixed pageSize of 10.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = "http://api.newsportal.example:81/answer/getdetail";
        addParam(params, "id", String.valueOf(id));
        addParam(params, "pageSize", "10");
        String jsonResponse = httpPostHelper.doPost(params, url);
        if (!TextUtils.isEmpty(jsonResponse)) {
            OpinionsReplyModel opinionsReplyModel = GsonTools.getObject(jsonResponse, OpinionsReplyModel.class);
            // Returns the detail only when the reply parses and its status passes. Every other
            // outcome gives null.
            if (opinionsReplyModel != null && success(opinionsReplyModel.getStatus())) {
                return opinionsReplyModel.getData();
            }
        }
        return null;
    }

}
