package net.dravator.temp.help;

import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import net.dravator.temp.application.UIApplication;

/**
 * 百度地图管理类的初始化，整个应用只初始化一次(保存在UIApplication中)
 */
public class MapManagerInit {

	// 百度地图的key
	private static final String MAP_KEY = "YOUR_BAIDU_MAP_KEY";

	private BMapManager mapManager;

	public MapManagerInit() {
		mapManager = new BMapManager(UIApplication.application);
		mapManager.init(MAP_KEY, new MKGeneralListener() {

			@Override
			public void onGetNetworkState(int error) {
				Log.e("MapManagerInit", "网络错误:" + error);
			}

			@Override
			public void onGetPermissionState(int error) {
				Log.e("MapManagerInit", "key验证失败:" + error);
			}
		});
		mapManager.start();
	}

	public BMapManager getMapManager() {
		return mapManager;
	}
}
