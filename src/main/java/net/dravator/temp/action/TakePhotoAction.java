/*
 * Runs photo-shoot requests from one action object. Each public method stores its inputs in fields
 * and sets doType, then doInbackground switches on doType to build the request, call
 * HttpRequestHelper and pass the result to update. The cases are the shoot list, detail, detail
 * images, comment list, comment posting and upload. The id field holds the mid for both the list
 * and the upload, so the last setter called decides which value is sent. getConventientlyShoot and
 * getShootCommentList leave execution to the caller.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.bean.ShootUploadinfo;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 随意拍摄和视频拍摄
 * 
 */
public class TakePhotoAction extends BaseAction {

	/**
	 * Values of doType, one per case of doInbackground; only 3 is public, for comparison with
	 * getDoType.
	 */
	private static final int CONVENTIENTLY_SHOOT_LIST = 1;
	private static final int SHOOT_DETAIL_LIST = 2;
	public static final int SHOOT_COMMENT_LIST = 3;
	private final static int SHOOT_COMMENT = 4;
	private static final int SHOOT_UPLOAD = 5;
	private static final int SHOOT_DETAIL_IMG_LIST = 6;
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
	 * 拍摄上传
	 */
	private ShootUploadinfo shootEntity;

	public TakePhotoAction(Context context) {
		super(context);
	}

	@Override
	public void doInbackground() {
		switch (doType) {
		case CONVENTIENTLY_SHOOT_LIST:
			// initMap reuses one map and clears it, so keys from an earlier case, such as content,
			// are not sent with this list request.
			initMap();
			requestParams.put("action", "atlas/GetAtlasList");
			requestParams.put("pageSize", "14");
			requestParams.put("mid", id);
			requestParams.put("pageNo", getCurrentPage());
			List<ImgModel> ConvenientlyList = HttpRequestHelper
					.getImgList(requestParams);
			update(ConvenientlyList);
			break;
		case SHOOT_DETAIL_LIST:
			ShootDetailModle shootDetailModle = HttpRequestHelper
					.getShootDetial(themeId, action);
			update(shootDetailModle);
			break;
		case SHOOT_COMMENT_LIST:
			initMap();
			requestParams.put("action", "atlas/GetAtlasCommentList");
			requestParams.put("pageSize", "15");
			// Comments are keyed by atlasid here, where the podcast action uses podcastId.
			requestParams.put("atlasid", themeId);
			requestParams.put("pageNo", getCurrentPage());
			List<CommentModel> arrayList = HttpRequestHelper
					.getCommentList(requestParams);
			update(arrayList);
			break;
		case SHOOT_COMMENT:
			initMap();
			requestParams.put("action", "atlas/InsertCommnet");
			requestParams.put("content", content);
			requestParams.put("atlasid", themeId);
			boolean result = HttpRequestHelper.submitComment(requestParams);
			update(result);
			break;
		case SHOOT_UPLOAD:
			Gson gson = new Gson();
			String param = gson.toJson(shootEntity);
			// The JSON from Gson goes through DecodeUitl.encode and is sent together with id,
			// which submitUpload set from its mid argument.
			param = DecodeUitl.encode(param);
			Boolean upload = HttpRequestHelper.submitShootUpload(param,id);
			update(upload);
			break;
		case SHOOT_DETAIL_IMG_LIST:
			List<ShootDetailImgModel> entities = HttpRequestHelper.getShootDetailImgList(themeId);
			update(entities);
			break;

		default:
			break;
		}
	}

	public void getConventientlyShoot(String id) {
		this.doType = CONVENTIENTLY_SHOOT_LIST;
		this.id = id;
	}

	public void getShootDetail(String themeId, String action) {
		this.themeId = themeId;
		this.action = action;
		this.doType = SHOOT_DETAIL_LIST;
		execute(true);
	}

	public void getShootCommentList(String themeId) {
		this.themeId = themeId;
		this.doType = SHOOT_COMMENT_LIST;
	}

	public void submitShootComment(String themeId, String content) {
		this.content = content;
		this.themeId = themeId;
		this.doType = SHOOT_COMMENT;
		execute(true);
	}

	/** 投稿 */
	public void submitUpload(ShootUploadinfo shootEntity, String mid) {
		this.shootEntity = shootEntity;
		id = mid;
		this.doType = SHOOT_UPLOAD;
		execute(true);
	}
	
	/**
	 * Sets themeId and starts the request for the images of one shoot.
	 */
	public void getShootDetailImgList(String themeId){
		this.themeId = themeId;
		this.doType = SHOOT_DETAIL_IMG_LIST;
		execute(true);
	}

	/**
	 * Creates the map on first use and empties it afterwards, so each request starts with no keys.
	 */
	private void initMap() {
		if (requestParams == null) {
			requestParams = new HashMap<String, Object>();
		} else {
			requestParams.clear();
		}
	}

	public int getDoType() {
		return doType;
	}

	public void setDoType(int doType) {
		this.doType = doType;
	}

}
