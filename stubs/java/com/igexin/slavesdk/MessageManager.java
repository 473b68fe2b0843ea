// Stand-in for the Getui push SDK's MessageManager: accepts initialize(Context) and keeps it; no push
// connection (messages reach the app's receiver as broadcasts with the extras it reads).
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {

	private static MessageManager instance;

	private Context context;
	private int initializeCount;

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		this.context = context;
		initializeCount++;
	}

	public boolean isInitialized() {
		return initializeCount > 0;
	}

	public int getInitializeCount() {
		return initializeCount;
	}

	/** the context given to the last initialize, or null */
	public Context getContext() {
		return context;
	}
}
