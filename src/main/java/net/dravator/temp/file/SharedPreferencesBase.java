package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A process-wide singleton over the single "app_config" preferences file.
 */
public class SharedPreferencesBase {

	private static SharedPreferencesBase baseSharedPreferences;

	/**  xml文件名 */
	public static final String SHARE_XML_NAME = "app_config";
	
	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor sharedEdit;

	private SharedPreferencesBase() {

	}

	/**
	 * The context is used only on the first call; later calls reuse the preferences already
	 * loaded, whatever context they pass.
	 */
	public static SharedPreferencesBase getInstance(Context context) {
		if(baseSharedPreferences==null){
			baseSharedPreferences = new SharedPreferencesBase();
		}
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(SHARE_XML_NAME,
					Context.MODE_PRIVATE);
			// One Editor is shared by every save, and each save commits at once, writing
			// synchronously.
			sharedEdit = sharedPreferences.edit();
		}
		return baseSharedPreferences;
	}
	/**
	 * 
	 * @Title: saveParams
	 * @param key
	 * @param params
	 * @return void
	 */
	public void saveParams(String key, int params) {
		sharedEdit.putInt(key, params);
		sharedEdit.commit();
	}

	/**
	 * 
	 * @Title: saveParams
	 * @param key
	 * @param params
	 * @return void
	 */
	public void saveParams(String key, String params) {
		sharedEdit.putString(key, params);
		sharedEdit.commit();
	}

	/**
	 * 
	 * @Title: saveParams
	 * @param key
	 * @param params
	 * @return void
	 */
	public void saveParams(String key, boolean params) {
		sharedEdit.putBoolean(key, params);
		sharedEdit.commit();
	}

	/**
	 * 
	 * @Title: saveParams
	 * @param key
	 * @param params
	 * @return void
	 */
	public void saveParams(String key, Long params) {
		// params is unboxed, so a null Long throws.
		sharedEdit.putLong(key, params);
		sharedEdit.commit();
	}

	/**
	 * 
	 * @Title: getStrParams
	 * @param key
	 * @return String
	 */
	public String getStrParams(String key) {
		// A missing key reads as "".
		return sharedPreferences.getString(key, "");
	}

	/**
	 * 
	 * @Title: getStrParams
	 * @param key
	 * @param defalutVal
	 * @return String
	 */
	public String getStrParams(String key, String defalutVal) {
		return sharedPreferences.getString(key, defalutVal);
	}

	/**
	 * 
	 * @Title: getIntParams
	 * @param key
	 * @return int
	 */
	public int getIntParams(String key) {
		// A missing key reads as -1.
		return sharedPreferences.getInt(key, -1);
	}

	/**
	 * @Title: getIntParams
	 * @param key
	 * @param defalutVal
	 * @return int
	 */
	public int getIntParams(String key, int defalutVal) {
		return sharedPreferences.getInt(key, defalutVal);
	}
	/**
	 * 
	 * @Title: getFloatParams
	 * @param key
	 * @param defalutVal
	 * @return float
	 */
	public float getFloatParams(String key, float defalutVal) {
		return sharedPreferences.getFloat(key, defalutVal);
	}

	/**
	 * 
	 * @Title: getBooleanParams
	 * @param key
	 * @return boolean
	 */
	public boolean getBooleanParams(String key) {
		return sharedPreferences.getBoolean(key, false);
	}

	/**
	 * 
	 * @Title: getBooleanParams
	 * @param key
	 * @param defalutVal
	 * @return boolean
	 */
	public boolean getBooleanParams(String key, boolean defalutVal) {
		return sharedPreferences.getBoolean(key, defalutVal);
	}

	/**
	 * 
	 * @Title: getLongParams
	 * @param key
	 * @return Long
	 */
	public Long getLongParams(String key) {
		// A missing key reads as 0.
		return sharedPreferences.getLong(key, 0);
	}

	/**
	 * 
	 * @Title: getLongParams
	 * @param key
	 * @param defalutVal
	 * @return Long
	 */
	public Long getLongParams(String key, Long defalutVal) {
		// defalutVal is unboxed, so a null default throws.
		return sharedPreferences.getLong(key, defalutVal);
	}
}
