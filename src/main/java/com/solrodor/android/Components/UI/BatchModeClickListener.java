/*
 * Batch mode button of ImageBrowserBase: it switches the browser into batch mode and then always
 * calls startReload(0), adding a folder refresh only when there is nothing to show.
 */
package com.solrodor.android.Components.UI;

import android.view.View;

/**
 * バッチモードボタンをクリックした場合。
 */
final class BatchModeClickListener implements View.OnClickListener {
	// ボタンイベントを受け取る画像ブラウザのインターフェース。
	final ImageBrowserBase browser;

	/**
	 * コンストラクタ。
	 * @param browser	ボタンイベントを受け取る画像ブラウザのインターフェース。
	 */
	BatchModeClickListener(ImageBrowserBase browser) {
		this.browser = browser;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		// Batch mode is entered before any reload starts.
		this.browser.enterBatchMode();
		// アダプタが無いか空の場合は、フォルダも更新する。
		boolean resetFolder = null == this.browser.imageAdapter || this.browser.imageAdapter.isEmpty();
		// A reload always runs. The folder itself is refreshed only when the adapter is null or
		// empty.
		if (resetFolder) {
			this.browser.startReload(0);
			this.browser.requestFolderRefresh();
		} else {
			// The same call as the other branch, but without requestFolderRefresh.
			this.browser.startReload(0);
		}
	}
}
