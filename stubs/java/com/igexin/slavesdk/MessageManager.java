// Stand-in for the Getui push SDK's MessageManager: accepts initialize(Context); no push connection
// (messages reach the app's receiver as broadcasts with the extras it reads).
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {

	private static MessageManager instance;

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public void initialize(Context context) {
	}
}
