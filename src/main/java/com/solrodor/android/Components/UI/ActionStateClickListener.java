/*
 * Handles taps on the toolbar state button by checking the browser's toolbarMode. In batch mode it
 * hands off to cancelBatchMode. In saving mode it sets the mode to normal, leaves saving mode and
 * reapplies the normal toolbar. Any other mode is ignored.
 */
package com.solrodor.android.Components.UI;

import android.view.View;

/**
 * アクションの状態ボタンをクリックした場合。
 * - バッチモードをキャンセルする。
 * - 保存モードを解除する。
 */
final class ActionStateClickListener implements View.OnClickListener {
	// 元となるブラウザ。
	final ImageBrowserBase browser;
	
	/**
	 * コンストラクタ。
	 * @param browser	元となるブラウザ。
	 */
	ActionStateClickListener(ImageBrowserBase browser) {
		super();
		
		this.browser = browser;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		if (this.browser.toolbarMode == BrowserMode.eBatch) {
			this.browser.cancelBatchMode();
		} else if (this.browser.toolbarMode == BrowserMode.eSaving) {
			this.browser.toolbarMode = BrowserMode.eNormal;
			this.browser.enterSavingMode(false);
			this.browser.applyToolbarMode(BrowserMode.eNormal);
		}
	}
}
