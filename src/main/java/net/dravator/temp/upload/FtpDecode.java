package net.dravator.temp.upload;

import android.text.TextUtils;

/**
 * 记录ftp的用户名、密码和ip地址
 */
public class FtpDecode {
	public static FtpEntity decode(String str){
		FtpEntity entity = null;
		try {
			if (!TextUtils.isEmpty(str)) {
				entity = new FtpEntity();
				String[] splitStrs = str.split("\\u007C");
				entity.setFtpLoginUid(splitStrs[0]);
				entity.setFtpLoginPwd(splitStrs[1]);
				entity.setFtpUploadIp(splitStrs[2]);
				entity.setPort(Integer.parseInt(splitStrs[3]));
			}
		} catch (Exception e) {
			entity = null;
		}
		return entity;
	}
}
