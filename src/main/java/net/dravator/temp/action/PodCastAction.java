/*
 * Runs podcast requests through one action object. A public method stores its inputs in fields and
 * sets doType, then doInbackground switches on doType to build the request, call HttpRequestHelper
 * and pass the result to update. The list and comment cases share one requestParams map, which
 * initMap empties before each use so keys from an earlier case are not resent. Methods that call
 * execute(true) start the work themselves. getConventientlyPodCast and getPodCastCommentList only
 * prepare state, and getCurrentPage supplies the page number when the request runs.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.PodCastUploadInfo;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 播客
 * 
 */
public class PodCastAction extends BaseAction {

	/**
	 * Values of doType, each selecting one case in doInbackground; only 3 is public, so callers
	 * can compare it with getDoType.
	 */
	private static final int CONVENTIENTLY_PODCAST_LIST = 1;
	private static final int PODCAST_DETAIL_LIST = 2;
	public static final int PODCAST_COMMENT_LIST = 3;
	private final static int PODCAST_COMMENT = 4;
	private static final int PODCAST_UPLOAD = 5;
	/**
	 * 方法分类
	 */
	private int doType;
	/**
	 * 主题类型
	 */
	private String id;
	/**
	 * 主题id
	 */
	private String themeId;
	/**
	 * 请求参数
	 */
	private HashMap<String, Object> requestParams;
	/**
	 * 请求路径
	 */
	private String action;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 播客上传对象
	 */
	private PodCastUploadInfo uploadInfo;

	public PodCastAction(Context context) {
		super(context);
	}

	@Override
	public void doInbackground() {
		switch (doType) {
		case CONVENTIENTLY_PODCAST_LIST:
			initMap();
			requestParams.put("action", "podcast/getlist");
			requestParams.put("pageSize", "14");
			requestParams.put("mid", id);
			// pageNo comes from getCurrentPage when the request runs, not when the setter was
			// called, so the page in effect at execution is the one sent.
			requestParams.put("pageNo", getCurrentPage());
			List<ImgModel> ConvenientlyList = HttpRequestHelper
					.getImgList(requestParams);
			update(ConvenientlyList);
			break;
		case PODCAST_DETAIL_LIST:
			ShootDetailModle shootDetailModle = HttpRequestHelper
					.getShootDetial(themeId, action);
			update(shootDetailModle);
			break;
		case PODCAST_COMMENT_LIST:
			initMap();
			requestParams.put("action", "podcast/GetCommentList");
			requestParams.put("pageSize", "15");
			requestParams.put("podcastId", themeId);
			requestParams.put("pageNo", getCurrentPage());
			List<CommentModel> arrayList = HttpRequestHelper
					.getCommentList(requestParams);
			update(arrayList);
			break;
		case PODCAST_COMMENT:
			initMap();
			requestParams.put("action", "podcast/InsertComment");
			requestParams.put("content", content);
			requestParams.put("podcastId", themeId);
			boolean result = HttpRequestHelper.submitComment(requestParams);
			update(result);

			break;
		case PODCAST_UPLOAD:
			// The upload object is serialized to JSON with Gson, then passed through
			// DecodeUitl.encode before submission.
			Gson gson = new Gson();
			String param = gson.toJson(uploadInfo);
			Boolean upload = HttpRequestHelper.submitPodCastUpload(DecodeUitl.encode(param));
			update(upload);
			break;

		default:
			break;
		}
	}

	
	/**
	 * Stores the id and selects the list case without calling execute, so nothing is requested
	 * until the caller executes this action.
	 */
	public void getConventientlyPodCast(String id) {
		this.doType = CONVENTIENTLY_PODCAST_LIST;
		this.id = id;
	}

	public void getPodCastDetail(String themeId, String action) {
		this.themeId = themeId;
		this.action = action;
		this.doType = PODCAST_DETAIL_LIST;
		execute(true);
	}

	public void getPodCastCommentList(String themeId) {
		this.themeId = themeId;
		this.doType = PODCAST_COMMENT_LIST;
	}

	public void submitPodCastComment(String themeId, String content) {
		this.content = content;
		this.themeId = themeId;
		this.doType = PODCAST_COMMENT;
		execute(true);
	}


	/** 投稿 */
	public void submitUpload(PodCastUploadInfo uploadInfo) {
		this.uploadInfo = uploadInfo;
		doType = PODCAST_UPLOAD;
		execute(true);
	}

	private void initMap() {
		if (requestParams == null)
			requestParams = new HashMap<String, Object>();
		else
			requestParams.clear();
	}

	public int getDoType() {
		return doType;
	}

	public void setDoType(int doType) {
		this.doType = doType;
	}

}
