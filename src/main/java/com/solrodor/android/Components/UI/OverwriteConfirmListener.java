/*
 * OK choice of the overwrite dialog: startSaving runs on the path chosen earlier. The listener
 * carries that path because the dialog callback does not provide it.
 */
package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

/**
 * 上書き確認ダイアログで OK を押したとき
 */
final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
	// コントローラインターフェース。
	final ImageBrowserBase browser;
	// 選択されたパス。
	final String path;
	
	/**
	 * コンストラクタ。
	 * @param browser	制御を行うインターフェース。
	 * @param path		選択されたパス。
	 */
	OverwriteConfirmListener(ImageBrowserBase browser, String path) {
		// The explicit super() call is what the compiler would insert anyway.
		super();
		
		this.browser = browser;
		// Each dialog entry carries its own path, fixed when the listener is created.
		this.path = path;
	}
	
	/**
	 * 選択イベントを処理します。
	 * @param dialog	ダイアログのオブジェクト。
	 * @param which		押されたボタンのID。
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The button index is ignored; only the stored path is passed on.
		this.browser.startSaving(this.path);
	}
}
