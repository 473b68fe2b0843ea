// Stand-in for the cache library's ScrollListViewListener (com.cache.util), written for this app:
// a list scroll listener that pauses image loading while the list flings.
package com.cache.util;

import android.widget.AbsListView;

import com.imageload.core.ImageLoader;

public class ScrollListViewListener implements AbsListView.OnScrollListener {

	private final ImageLoader imageLoader;

	public ScrollListViewListener(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (imageLoader == null) return;
		// loading waits during a fling and resumes when the list is touched or stops
		imageLoader.pauseWork(scrollState == SCROLL_STATE_FLING);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// nothing to do per scrolled pixel: only the state matters here
	}
}
