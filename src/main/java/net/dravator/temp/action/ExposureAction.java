package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.Gson;

import net.dravator.temp.bean.ShootUploadinfo;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 爆料
 * 
 */
public class ExposureAction extends BaseAction {
	/**
	 * 爆料内容
	 */
	private ShootUploadinfo shootEntity;
	/**
	 * 模块id
	 */
	private String mid;

	public ExposureAction(Context context) {
		super(context);
	}

	/**
	 * 提交爆料
	 * 
	 * @param shootEntity
	 * @param mid
	 */
	public void submitExposureInfo(ShootUploadinfo shootEntity, String mid) {
		this.shootEntity = shootEntity;
		this.mid = mid;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		Gson gson = new Gson();
		String param = DecodeUitl.encode(gson.toJson(shootEntity));
		Boolean upload = HttpRequestHelper.submitExposureUpload(param, mid);
		update(upload);
	}
}
