package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 新闻评论
 * 
 */
public class CommentAction extends BaseAction {
	/**
	 * 评论列表
	 */
	public static final int COMMENT_LIST = 1;
	/**
	 * 提交评论
	 */
	public static final int SUBMIT_COMMENT = 2;
	/**
	 * 方法分类
	 */
	private int doType = COMMENT_LIST;
	/**
	 * 新闻id
	 */
	private String newsId;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 请求参数
	 */
	private HashMap<String, Object> requestParams;

	public CommentAction(Context context) {
		super(context);
	}

	/**
	 * 评论列表, 之后调用execute
	 * 
	 * @param newsId
	 */
	public void setDoCommentListType(String newsId) {
		this.newsId = newsId;
		this.doType = COMMENT_LIST;
	}

	/**
	 * 提交评论
	 * 
	 * @param content
	 * @param newsId
	 */
	public void submitComment(String content, String newsId) {
		this.content = content;
		this.newsId = newsId;
		this.doType = SUBMIT_COMMENT;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case COMMENT_LIST:
			initMap();
			requestParams.put("action", "News/GetCommentList");
			requestParams.put("pageSize", "15");
			requestParams.put("newsId", newsId);
			requestParams.put("pageNo", getCurrentPage());
			List<CommentModel> arrayList = HttpRequestHelper
					.getCommentList(requestParams);
			update(arrayList);
			break;
		case SUBMIT_COMMENT:
			initMap();
			requestParams.put("action", "News/InsertComment");
			requestParams.put("content", content);
			requestParams.put("newsId", newsId);
			boolean result = HttpRequestHelper.submitComment(requestParams);
			update(result);
			break;
		default:
			break;
		}
	}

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
}
