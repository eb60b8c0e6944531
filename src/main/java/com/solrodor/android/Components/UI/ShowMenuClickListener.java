/*
 * Opens the action dialog for the grid's selected files. It builds a new ImageBrowserController
 * with the save request code and the selected paths, and stores it as the browser's dialogFactory.
 * It then gives the controller a single-file delete task fed by its progress handler and a batch
 * delete task fed by its playback handler. Finally it shows the dialog whose ID the controller
 * reports.
 */
package com.solrodor.android.Components.UI;

import android.view.View;
import android.widget.Toast;

/**
 * 選択ファイルに対するダイアログを表示する。
 */
final class ShowMenuClickListener implements View.OnClickListener {
	// メニューボタンの発行元インターフェース。
	final ImageBrowserBase browser;

	/**
	 * コンストラクタ。
	 * @param browser	メニューボタンの発行元インターフェース。
	 */
	ShowMenuClickListener(ImageBrowserBase browser) {
		this.browser = browser;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// With no grid yet or nothing selected, only a toast is shown and no dialog is built.
		if (this.browser.imageAdapter == null || this.browser.imageAdapter.getSelectedPaths().size() == 0) {
			Toast.makeText(this.browser, ImageBrowserBase.noSelectionMessageRes, Toast.LENGTH_SHORT).show();
		} else {
			// A new controller replaces any earlier dialogFactory on each click, so both tasks are
			// tied to the selection at the time of the click.
			this.browser.dialogFactory = new ImageBrowserController(
					ImageBrowserBase.requestCodeSave,
					browser,
					this.browser.imageAdapter.getSelectedPaths());

			FileDeleteTask deleteTask = new FileDeleteTask(
					this.browser.dialogFactory.getProgressHandler(), 
					ImageBrowserBase.deleteLabelRes,
					this.browser.getApplicationContext());
			this.browser.dialogFactory.setSingleTask(deleteTask);

			BatchDeleteTask batchDeleteTask = new BatchDeleteTask(
					this.browser.dialogFactory.getPlaybackHandler(),
					ImageBrowserBase.batchDeleteLabelRes,
					this.browser.getApplicationContext());
			this.browser.dialogFactory.setBatchTask(batchDeleteTask);

			this.browser.showDialog(this.browser.dialogFactory.getPosition());
		}
	}
}
