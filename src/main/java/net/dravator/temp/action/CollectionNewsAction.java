package net.dravator.temp.action;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.db.impl.DbHelper;

/**
 * 新闻收藏(本地数据库)
 * 
 */
public class CollectionNewsAction extends BaseAction {
	/**
	 * 查询所有收藏
	 */
	public static final int FIND_ALL = 1;
	/**
	 * 取消收藏
	 */
	public static final int DEL = 2;
	/**
	 * 收藏
	 */
	public static final int SAVE = 3;
	/**
	 * 是否已收藏
	 */
	public static final int FIND_BY_ID = 4;
	/**
	 * 方法分类
	 */
	private int doType;
	private String newsId;
	private String newsType;
	private CollectionNewsModel collectionNewsModel;

	public CollectionNewsAction(Context context) {
		super(context);
	}

	/**
	 * 查询所有收藏
	 */
	public void findByAllNews() {
		doType = FIND_ALL;
		execute(true);
	}

	/**
	 * 取消收藏
	 * 
	 * @param newsId
	 * @param newsType
	 */
	public void del(String newsId, String newsType) {
		this.newsId = newsId;
		this.newsType = newsType;
		doType = DEL;
		execute(true);
	}

	/**
	 * 收藏
	 * 
	 * @param collectionNewsModel
	 */
	public void save(CollectionNewsModel collectionNewsModel) {
		this.collectionNewsModel = collectionNewsModel;
		doType = SAVE;
		execute(true);
	}

	/**
	 * 查询是否已收藏
	 * 
	 * @param newsId
	 * @param newsType
	 */
	public void findById(String newsId, String newsType) {
		this.newsId = newsId;
		this.newsType = newsType;
		doType = FIND_BY_ID;
		execute(true);
	}

	@Override
	public void execute(boolean isRefresh) {
		// 本次的操作和参数随任务保存, 紧接着的另一次调用不会改掉它们
		setParams(new Object[] { doType, newsId, newsType, collectionNewsModel });
		super.execute(isRefresh);
	}

	@Override
	protected void doInbackground() {
		// Read from the task's snapshot in the order execute stores it: type, id, news type,
		// model.
		Object[] params = (Object[]) getParams();
		int doType = (Integer) params[0];
		String newsId = (String) params[1];
		String newsType = (String) params[2];
		CollectionNewsModel collectionNewsModel = (CollectionNewsModel) params[3];
		AbDBDaoImpl<CollectionNewsModel> dao = new AbDBDaoImpl<CollectionNewsModel>(
				new DbHelper(context), CollectionNewsModel.class);
		switch (doType) {
		case FIND_ALL:
			List<CollectionNewsModel> list = dao.queryList();
			// Always a list, never null, so the callback can cast without a null check.
			update(list == null ? new ArrayList<CollectionNewsModel>()
					: new ArrayList<CollectionNewsModel>(list));
			break;
		case DEL:
			// True only when at least one matching row was removed.
			update(dao.delete(where(newsType), args(newsId, newsType)) > 0);
			break;
		case SAVE:
			boolean saved = false;
			if (collectionNewsModel != null) {
				String id = collectionNewsModel.getNewsId();
				String type = collectionNewsModel.getNewsType();
				// 已收藏的不重复保存
				saved = dao.queryCount(where(type), args(id, type)) > 0
						|| dao.insert(collectionNewsModel) != -1;
			}
			update(saved);
			break;
		case FIND_BY_ID:
			update(dao.queryCount(where(newsType), args(newsId, newsType)) > 0);
			break;
		default:
			break;
		}
	}

	// 按新闻id和类型查询的条件
	private String where(String newsType) {
		// "= ?" never matches NULL in SQL, so a null type uses IS NULL and binds only the id.
		return newsType == null ? "newsId = ? AND newsType IS NULL"
				: "newsId = ? AND newsType = ?";
	}

	private String[] args(String newsId, String newsType) {
		// A null id binds as ""; there is one argument per placeholder in where.
		String id = newsId == null ? "" : newsId;
		return newsType == null ? new String[] { id } : new String[] { id,
				newsType };
	}

	public int getDoType() {
		// 回调中为这次结果所属的操作
		Object[] params = (Object[]) getParams();
		// Before any execute there are no params, so the field is used.
		return params == null ? doType : (Integer) params[0];
	}
}
