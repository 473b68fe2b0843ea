package net.dravator.temp.action;

import android.content.Context;
import android.text.TextUtils;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.NearbyHistoryModel;
import net.dravator.temp.db.impl.DbHelper;

/**
 * 周边历史搜索(本地数据库)
 * 
 */
public class NearbyHistoryAction extends BaseAction {
	/**
	 * 查询历史搜索
	 */
	public static final int FIND = 1;
	/**
	 * 保存搜索关键字
	 */
	public static final int SAVE = 2;
	/**
	 * 删除所有历史搜索
	 */
	public static final int DEL_ALL = 3;
	/**
	 * 方法分类
	 */
	private int doType;
	/**
	 * 搜索关键字
	 */
	private String key;

	public NearbyHistoryAction(Context context) {
		super(context);
	}

	public void findNearbyHistory() {
		doType = FIND;
		execute(true);
	}

	/**
	 * 保存搜索关键字, 结果为新增的记录(已存在时为null)
	 * 
	 * @param key
	 */
	public void saveNearbyHistory(String key) {
		this.key = key;
		doType = SAVE;
		execute(true);
	}

	public void delAllNearbyHistory() {
		doType = DEL_ALL;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		AbDBDaoImpl<NearbyHistoryModel> dao = new AbDBDaoImpl<NearbyHistoryModel>(
				new DbHelper(context), NearbyHistoryModel.class);
		switch (doType) {
		case FIND:
			List<NearbyHistoryModel> list = dao.queryList();
			update(list == null ? new ArrayList<NearbyHistoryModel>()
					: new ArrayList<NearbyHistoryModel>(list));
			break;
		case SAVE:
			ArrayList<NearbyHistoryModel> added = null;
			if (!TextUtils.isEmpty(key)
					&& dao.queryCount("history = ?", new String[] { key }) == 0) {
				NearbyHistoryModel model = new NearbyHistoryModel();
				model.setHistory(key);
				if (dao.insert(model) != -1) {
					added = new ArrayList<NearbyHistoryModel>();
					added.add(model);
				}
			}
			update(added);
			break;
		case DEL_ALL:
			dao.deleteAll();
			update(true);
			break;
		default:
			break;
		}
	}

	public int getDoType() {
		return doType;
	}
}
