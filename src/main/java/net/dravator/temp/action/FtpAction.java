package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 获取ftp上传信息
 * 
 */
public class FtpAction extends BaseAction {
	/**
	 * 请求路径: general/GetPicServer 图片, general/GetVodServer 视频
	 */
	private String action;

	public FtpAction(Context context) {
		super(context);
	}

	/**
	 * 设置请求路径, 之后调用execute
	 * 
	 * @param action
	 */
	public void getPODCAST_FTP(String action) {
		this.action = action;
	}

	@Override
	protected void doInbackground() {
		FtpUploadInfo ftpInfo = HttpRequestHelper.getFtpinfo(action);
		update(ftpInfo);
	}
}
