package net.dravator.temp.common;

import java.util.regex.Pattern;

/**
 * 用户输入的校验
 */
public class ValidateInputUtil {

	// 字母、数字或下划线
	private static final Pattern NAME_PATTERN = Pattern.compile("^[A-Za-z0-9_]+$");

	// 密码：6至30位的字母、数字或下划线
	private static final Pattern PWD_PATTERN = Pattern.compile("^[A-Za-z0-9_]{6,30}$");

	// 邮箱
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 用户名(账号)只能由字母、数字或下划线组成
	 */
	public static boolean checkUserName(String name) {
		return name != null && NAME_PATTERN.matcher(name).matches();
	}

	/**
	 * 密码由6至30位的字母、数字或下划线组成
	 */
	public static boolean checkInput(String pwd) {
		return pwd != null && PWD_PATTERN.matcher(pwd).matches();
	}

	/**
	 * 邮箱格式
	 */
	public static boolean checkEmail(String email) {
		return email != null && EMAIL_PATTERN.matcher(email).matches();
	}
}
