/*
 * Process-wide application object that exposes itself through a static field and holds state
 * shared across screens: network flags, a string-keyed parameter map, the current user, an open
 * flag, a push cache and the image and JSON cache managers. onCreate fills these in order, so
 * getters return null or defaults until it has run. onTerminate resets the open flag and empties
 * the push cache.
 */
package net.dravator.temp.application;

import android.content.Context;
import android.view.WindowManager;

import com.cache.file.core.CacheManager;
import com.chinainternetthings.file.SharedPreferencesDao;
import com.chinainternetthings.utils.App;
import com.imageload.core.ImageLoader;

import java.util.HashMap;

import net.dravator.temp.bean.UserModel;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.help.MapManagerInit;
import net.dravator.temp.network.NetWork;
import net.dravator.temp.push.GexinSdkInit;
import net.dravator.temp.push.PushCache;

public class UIApplication extends App {

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	public static UIApplication application;
	
	private int netWorkType=NetWork.NONE;
	
	private boolean hasNetWork;

	/**
	 * Shared scratch store between screens. getParam returns null for a missing key, and setParam
	 * overwrites an existing one.
	 */
	private HashMap<String, Object> hashMap = new HashMap<String, Object>();

	/**
	 * Stays null until setMapManagerInit is called.
	 */
	private MapManagerInit mapManagerInit = null;
	
	private boolean hasOpenApp=false;
	
	private ImageLoader imageLoader;
	
	private CacheManager cacheManager;
	
	private PushCache pushCache=new PushCache();
	
	private UserModel userModel;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Assigned before the cache, loader and push setup, so code reached from those calls can
		// already use getInstance.
		application = this;

		super.initImageCache(FilePathUtil.CACHE_IMG_DIR);
		
		SharedPreferencesDao.saveSetId(application, "294");
		
		// Both network values are a snapshot taken at startup; later changes reach them only
		// through setHasNetWork and setNetWorkType.
		hasNetWork = NetWork.getNetworkStatus();
		
		netWorkType = NetWork.isWifiOr2GNetWork();
		
		imageLoader=new ImageLoader(this, FilePathUtil.CACHE_IMG_DIR);
		
		cacheManager=new CacheManager(this, FilePathUtil.CACHE_JSON_DIR);
		
		//初始个推
		GexinSdkInit.geXinSdkinit(this);
	}
	
	@Override
	public void setHasNetWork(boolean hasNetWork){
		this.hasNetWork = hasNetWork;
		
	}
	
	@Override
	public boolean isHasNetWork() {
		return hasNetWork;
	}
	

	public MapManagerInit getMapManagerInit() {
		return mapManagerInit;
	}

	public void setMapManagerInit(MapManagerInit mapManagerInit) {
		this.mapManagerInit = mapManagerInit;
	}
	

	@Override
	public void onLowMemory() {

		super.onLowMemory();

	}

	public int getWidth() {
		// Asks the window service for the default display on each call rather than caching a size.
		WindowManager wm = (WindowManager) application
				.getSystemService(Context.WINDOW_SERVICE);
		 return wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getHeight() {
		
		WindowManager wm = (WindowManager) application
				.getSystemService(Context.WINDOW_SERVICE);
		
		return wm.getDefaultDisplay().getHeight();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Reset here so the flag starts false again.
		hasOpenApp=false;
		pushCache.clear();
	}

	public static UIApplication getInstance() {
		return application;
	}
	
	@Override
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public Object getParam(String key) {
		return hashMap.get(key);
	}

	public void setParam(String key, Object object) {
		hashMap.put(key, object);
	}

	public void removeParam(String key) {
		hashMap.remove(key);
	}

	public int getNetWorkType() {
		return netWorkType;
	}

	public void setNetWorkType(int netWorkType) {
		this.netWorkType = netWorkType;
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public boolean isHasOpenApp() {
		return hasOpenApp;
	}

	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}

	public PushCache getPushCache() {
		return pushCache;
	}

	public CacheManager getCacheManager() {
		return cacheManager;
	}
	
	
}
