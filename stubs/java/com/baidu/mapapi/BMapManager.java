// Stand-in for the Baidu map SDK's BMapManager: keeps the key and listener it is given; no engine.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private Context context;
	private String key;
	private MKGeneralListener listener;
	private boolean inited;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** always accepts the key */
	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		inited = true;
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		started = false;
		inited = false;
	}

	public Context getContext() {
		return context;
	}

	public String getKey() {
		return key;
	}

	public MKGeneralListener getListener() {
		return listener;
	}

	public boolean isInited() {
		return inited;
	}

	public boolean isStarted() {
		return started;
	}
}
