// Stand-in for the Baidu map SDK's MKGeneralListener: the BMapManager.init listener (never called here).
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
