// Stand-in for AndBase's AbOnListViewListener (com.ab.view.listener), written for this app:
// told when a pull-to-refresh list wants fresh data or its next page.
package com.ab.view.listener;

public interface AbOnListViewListener {

	void onRefresh();

	void onLoadMore();
}
