package net.dravator.temp.request;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * json解析工具
 * 
 */
public class GsonTools {

	private static Gson gson = new Gson();

	/**
	 * 把json解析为对象, 解析失败返回null
	 * 
	 * @param json
	 * @param cls
	 * @return
	 */
	public static <T> T getObject(String json, Class<T> cls) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
