// Stand-in for Umeng's share board (the app's ShareUtil shares through it): keeps what is shared
// (readable with getLastShare/getShares) and hands it to the system's send chooser (ACTION_SEND).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ShareBoard {

	private static final List<ShareBoard> shares = new ArrayList<ShareBoard>();

	private Activity activity;
	private String title;
	private String content;
	private String targetUrl;
	private String imageUrl;

	public ShareBoard(Activity activity) {
		this.activity = activity;
	}

	public ShareBoard setTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareBoard setContent(String content) {
		this.content = content;
		return this;
	}

	public ShareBoard setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareBoard setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	/** records this share and opens the chooser */
	public void open() {
		synchronized (shares) {
			shares.add(this);
		}
		StringBuilder text = new StringBuilder();
		if (content != null) {
			text.append(content);
		}
		if (targetUrl != null) {
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(targetUrl);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(send, title));
	}

	public Activity getActivity() {
		return activity;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/** the last share opened, or null */
	public static ShareBoard getLastShare() {
		synchronized (shares) {
			return shares.isEmpty() ? null : shares.get(shares.size() - 1);
		}
	}

	public static List<ShareBoard> getShares() {
		synchronized (shares) {
			return new ArrayList<ShareBoard>(shares);
		}
	}

	public static void clearShares() {
		synchronized (shares) {
			shares.clear();
		}
	}
}
