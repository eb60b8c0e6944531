package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

/**
 * ダイアログのボタンを押した場合に保存モードを解除する。
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	// 処理を実行するインターフェース。
	final ImageBrowserBase browser;
	
	/**
	 * コンストラクタ。
	 * @param browser	処理を実行するインターフェース。
	 */
	CancelClickListener(ImageBrowserBase browser) {
		super();
		
		this.browser = browser;
	}
	
	/**
	 * ボタンを押した場合、保存モードを解除する。
	 * @param dialog	ダイアログのインスタンス。
	 * @param which		ダイアログで選択されたボタン。
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any button leaves saving mode, because the button index is ignored.
		this.browser.enterSavingMode(false);
	}
}
