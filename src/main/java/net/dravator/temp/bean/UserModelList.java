package net.dravator.temp.bean;

/**
 * 登录结果
 * 
 */
public class UserModelList {

	/**
	 * 状态, 2002为成功
	 */
	private String status;

	private UserModel data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public UserModel getData() {
		return data;
	}

	public void setData(UserModel data) {
		this.data = data;
	}
}
