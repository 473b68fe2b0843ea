package net.dravator.temp.update;

/**
 * 新版本信息
 * 
 */
public class UpdateApkVerinfo {
	/**
	 * 版本号, 大于当前版本号时提示更新
	 */
	private int versionCode;
	/**
	 * 版本名称
	 */
	private String versionName;
	/**
	 * 更新说明
	 */
	private String content;
	/**
	 * apk下载地址
	 */
	private String url;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
