package net.dravator.temp.bean;

/**
 * 会员
 * 
 */
public class UserModel {

	private int userId;

	private String userName;

	private String email;

	/**
	 * 会员等级, 2为vip
	 */
	private int level;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
