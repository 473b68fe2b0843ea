/*
 * Handles account operations. Register, login, password recovery and password change each store
 * their inputs in fields, set doType and call execute(true). doInbackground then switches on
 * doType, calls the matching HttpRequestHelper method and passes its result to update. A login
 * that returns data also stores the user in UIApplication and through SharedPreferencesDao.
 * Because the inputs live in shared fields, each call sets only the fields its own case reads.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 会员动作类
 * 
 */
public class UserAction extends BaseAction {
	/**
	 * 注册
	 */
	private static final int REGISTER = 1;
	/**
	 * 登陆
	 */
	private static final int LOGIN = 2;
	/**
	 * 找回密码
	 */
	private static final int FIND_PWD = 3;
	/**
	 * 修改密码
	 */
	private static final int UPDATE_PWD = 4;
	/**
	 * 方法分类
	 */
	private int doType = 0;
	/**
	 * 用户Id
	 */
	private int userId;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 密码
	 */
	private String pwd;
	/**
	 * 旧密码
	 */
	private String oldPwd;
	/**
	 * 新密码
	 */
	private String newPwd;

	public UserAction(Context context) {
		super(context);
	}
	/**
	 * 修改密码
	 * @param userId
	 * @param oldPwd
	 * @param newPwd
	 */
	public void updatePwd(int userId,String oldPwd,String newPwd){
		this.userId = userId;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		doType = UPDATE_PWD;
		execute(true);
	}
	/**
	 * 注册
	 * 
	 * @param userName
	 * @param pwd
	 * @param email
	 */
	public void register(String userName, String pwd, String email) {
		this.userName = userName;
		this.email = email;
		this.pwd = pwd;
		doType = REGISTER;
		execute(true);
	}

	/**
	 * 登陆
	 * 
	 * @param userName
	 * @param pwd
	 */
	public void login(String userName, String pwd) {
		this.userName = userName;
		this.pwd = pwd;
		doType = LOGIN;
		execute(true);
	}

	/**
	 * 找回密码
	 * 
	 * @param email
	 */
	public void findPwd(String email) {
		this.email = email;
		doType = FIND_PWD;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		// doType starts at 0, which matches no case, so running before any public method does
		// nothing.
		switch (doType) {
		case REGISTER:
			StatusModel statusEntity = HttpRequestHelper.register(userName,
					pwd, email);
			update(statusEntity);
			break;
		case LOGIN:
			UserModelList userModelList = HttpRequestHelper.login(userName, pwd);
			// User info is saved only when both the response and its data are non-null; the list
			// goes to update either way, so callers also see failed logins.
			if (userModelList != null && userModelList.getData() != null)
				saveUserInfo(userModelList.getData());
			update(userModelList);
			break;
		case FIND_PWD:
			StatusModel result = HttpRequestHelper.findPwd(email);
			update(result);
			break;
		case UPDATE_PWD:
			StatusModel status = HttpRequestHelper.updatePwd(oldPwd, newPwd);
			update(status);
			break;

		default:
			break;
		}

	}

	/**
	 * 将用户信息保存到全局变量和xml中
	 * 
	 * @param userModel
	 */
	public void saveUserInfo(UserModel userModel) {
		if (userModel != null) {
			// The in-memory user on UIApplication is set first, then id, name, email and level are
			// written through SharedPreferencesDao, so both places hold the same user.
			UIApplication.application.setUserModel(userModel);
			SharedPreferencesDao.saveUserId(context, userModel.getUserId());
			SharedPreferencesDao
					.saveUserName(context, userModel.getUserName());
			SharedPreferencesDao.saveUserEmail(context, userModel.getEmail());
			SharedPreferencesDao.saveUserLevel(context, userModel.getLevel());
		}
	}
}
