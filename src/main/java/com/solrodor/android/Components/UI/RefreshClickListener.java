/*
 * Click listener that only asks its browser for a folder refresh through requestFolderRefresh; the
 * clicked view is ignored, so one instance can serve several buttons.
 */
package com.solrodor.android.Components.UI;

import android.view.View;

/**
 * ディレクトリをリフレッシュするボタン。
 */
final class RefreshClickListener implements View.OnClickListener {
	// ボタンイベントを受け取る画像ブラウザのインターフェース。
	final ImageBrowserBase browser;
	
	/**
	 * コンストラクタ。
	 * @param browser	ボタンイベントを受け取る画像ブラウザのインターフェース。
	 */
	RefreshClickListener(ImageBrowserBase browser) {
		this.browser = browser;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		this.browser.requestFolderRefresh();
	}
}
