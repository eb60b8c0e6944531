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
		// While thumbnails are still loading, this only flags pendingDelete, shows a waiting dialog
		// and stops the loader; BrowserRefreshCallback deletes the file once the loader stops.
		if (this.browser.isLoadingThumbnails())
		{
			// サムネイル読み込み中の場合、停止を待ってから削除する。
			this.browser.pendingDelete = true;
			this.browser.pendingDialog= ProgressDialog.show(
					this.browser,
					this.browser.getResources().getString(ImageBrowserBase.progressTitleRes),
					this.browser.getResources().getString(ImageBrowserBase.progressMessageRes), 
					true);
			this.browser.imageAdapter.stopLoader();
		} else {
			// 単一選択状態（選択ファイル or フォルダ）が選択されている。
			this.browser.deleteSelectedFile(this.browser.selectedFilePath);
			this.browser.relayoutGrid();
		}
	}
}
