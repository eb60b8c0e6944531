package com.solrodor.android.Components.UI;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 確認ダイアログで「採用」を押されたとき。
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	// コントローラインターフェース。
	final ImageBrowserBase browser;
	
	/**
	 * コンストラクタ。
	 * @param browser	制御を行うインターフェース。
	 */
	ConfirmClickListener(ImageBrowserBase browser) {
		super();
		
		this.browser = browser;
	}
	
	/**
	 * 採用イベントを処理します。
	 * @param dialog	ダイアログのオブジェクト。
	 * @param which		押されたボタンのID。
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// For a multi-select, this only flags pendingRename, shows a waiting dialog and clears the
		// cache. The dialog stays up until other code dismisses it.
		if (ImageBrowserBase.isMultiSelect(this.browser))
		{
			// 複数選択中の場合、処理する。
			this.browser.pendingRename = true;
			this.browser.pendingDialog= ProgressDialog.show(
					this.browser,
					this.browser.getResources().getString(ImageBrowserBase.progressTitleRes),
					this.browser.getResources().getString(ImageBrowserBase.progressMessageRes), 
					true);
			this.browser.imageAdapter.clearCache();
		} else {
			// 単一選択状態（選択ファイル or フォルダ）が選択されている。
			ImageBrowserBase.deleteSelectedFile(this.browser, this.browser.selectedFilePath);
			ImageBrowserBase.finishDeleteAction(this.browser);
		}
	}
}
