package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.OpinionModel;
import net.dravator.temp.bean.OpinionReply;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 互动--选民执政
 * 
 */
public class OpinionAction extends BaseAction {
	/**
	 * 提问列表
	 */
	private static final int OPINION_LIST = 1;
	/**
	 * 提问详细
	 */
	private static final int OPINION_DETAIL = 2;
	/**
	 * 提问
	 */
	private static final int SEND_OPINION = 3;
	/**
	 * 方法分类
	 */
	private int doType;
	/**
	 * 搜索关键字
	 */
	private String key;
	/**
	 * 提问id
	 */
	private int id;
	/**
	 * 提问内容
	 */
	private String content;

	public OpinionAction(Context context) {
		super(context);
	}

	/**
	 * 提问列表, 之后调用execute
	 * 
	 * @param key
	 *            搜索关键字, 为空时不搜索
	 */
	public void opinionList(String key) {
		this.key = key;
		doType = OPINION_LIST;
	}

	/**
	 * 提问详细, 之后调用execute
	 * 
	 * @param id
	 */
	public void opinionDetail(int id) {
		this.id = id;
		doType = OPINION_DETAIL;
	}

	/**
	 * 提问
	 * 
	 * @param content
	 */
	public void sendOpinion(String content) {
		this.content = content;
		doType = SEND_OPINION;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case OPINION_LIST:
			List<OpinionModel> list = HttpRequestHelper.getOpinionModeList(
					getCurrentPage(), key);
			update(list);
			break;
		case OPINION_DETAIL:
			OpinionReply reply = HttpRequestHelper.getOpinionDetail(id);
			update(reply);
			break;
		case SEND_OPINION:
			boolean result = HttpRequestHelper.submitRequest(content);
			update(result);
			break;
		default:
			break;
		}
	}
}
