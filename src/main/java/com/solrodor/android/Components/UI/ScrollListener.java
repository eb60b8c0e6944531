/*
 * On every scroll callback it passes the adapter the first visible index and the end index
 * firstVisibleItem + visibleItemCount. For example, 8 items visible from 12 pass 12 and 20.
 * Changes of scroll state are ignored.
 */
package com.solrodor.android.Components.UI;

import android.widget.AbsListView;

/**
 * 画像ファイルリストのスクロールリスナ。表示範囲の読み込みを要求する。
 */
final class ScrollListener implements AbsListView.OnScrollListener {
	// リスナの実行元。
	final ImageBrowserBase browser;

	/**
	 * コンストラクタ。
	 * @param browser	リスナの実行元。
	 */
	ScrollListener(ImageBrowserBase browser) {
		this.browser = browser;
	}

	@Override
	public final void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (null != this.browser.imageAdapter) {
			this.browser.imageAdapter.loadVisibleRange(firstVisibleItem, 
					firstVisibleItem + visibleItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged (AbsListView view, int scrollState) {
		
	}
}
