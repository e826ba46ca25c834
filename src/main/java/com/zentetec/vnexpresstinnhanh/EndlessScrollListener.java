package com.zentetec.vnexpresstinnhanh;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list scrolls near its end. The fragment loads page 1 itself, so
 * the first call passes 2; no new call is made until the rows of the last one have arrived.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
	// How many rows may still lie below the last visible one when the next page is asked for.
	private int visibleThreshold = 5;
	private int currentPage = 1;
	private int previousTotalItemCount = 0;
	private boolean loading = true;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The list was emptied for a reload of page 1.
		if (totalItemCount < previousTotalItemCount) {
			currentPage = 1;
			previousTotalItemCount = 0;
			loading = true;
		}
		if (loading && totalItemCount > previousTotalItemCount) {
			loading = false;
			previousTotalItemCount = totalItemCount;
		}
		if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
			loading = true;
			currentPage++;
			onLoadMore(currentPage, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public abstract void onLoadMore(int page, int totalItemsCount);
}
