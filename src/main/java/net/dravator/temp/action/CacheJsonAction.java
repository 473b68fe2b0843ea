package net.dravator.temp.action;

import com.cache.file.core.CacheManager;

import net.dravator.temp.application.UIApplication;

/**
 * json数据缓存(同步调用)
 * 
 */
public class CacheJsonAction {

	private CacheManager cacheManager;

	public CacheJsonAction() {
		UIApplication application = UIApplication.getInstance();
		if (application != null) {
			// Looked up once here; if the application was not ready, every later call does nothing
			// or returns null.
			cacheManager = application.getCacheManager();
		}
	}

	/**
	 * 读取缓存的json, 没有返回null
	 * 
	 * @param key
	 * @return
	 */
	public String getCacheJson(String key) {
		if (cacheManager == null) {
			return null;
		}
		return cacheManager.getCache(key);
	}

	/**
	 * 缓存json
	 * 
	 * @param key
	 * @param json
	 */
	public void cacheJson(String key, String json) {
		if (cacheManager != null) {
			cacheManager.putCache(key, json);
		}
	}
}
