// Stand-in for Umeng's share board (the app's ShareUtil shares through it): hands the share to the
// system's send chooser (ACTION_SEND, text only).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class ShareBoard {

	private Activity activity;
	private String title;
	private String content;
	private String targetUrl;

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

	/** the chooser carries text only: the image is not sent */
	public ShareBoard setImageUrl(String imageUrl) {
		return this;
	}

	/** opens the chooser */
	public void open() {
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
}
