/*
 * Finishes a folder update on the handler's thread. It dismisses and clears any progress dialog,
 * points the file browser at the browser's currentFolder, titles the screen, rebinds the grid to
 * the image adapter and relayouts it. It then restores a saved scroll position and may toast a
 * string resource whose ID arrives in msg.what.
 */
package com.solrodor.android.Components.UI;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * ブラウザのフォルダ表示を更新するハンドラ。
 */
final class BrowserUpdateHandler extends Handler {
	// 実行元ブラウザのオブジェクト。
	final ImageBrowserBase browser;
	
	/**
	 * コンストラクタ。
	 * @param browser	実行元ブラウザのオブジェクト。
	 */
	BrowserUpdateHandler(ImageBrowserBase browser) {
		super();
		
		this.browser = browser;
	}

	/**
	 * メイン画面のフォルダ表示を更新し、必要ならメッセージを表示する。
	 * @param msg	what に表示する文字列のリソースID（0の場合は表示しない）。
	 */
	@Override
	public final void handleMessage (Message msg) {
		if (this.browser.progressDialog != null) {
			this.browser.progressDialog.dismiss();
			this.browser.progressDialog = null;
		}
		this.browser.fileBrowser.setFolder(this.browser.currentFolder);
		this.browser.setTitle(this.browser.fileBrowser.getFolder());
		this.browser.gridView.setAdapter(this.browser.imageAdapter);

		this.browser.relayoutGrid();

		// A savedPosition of -1 means there is nothing to restore; it is reset after use so later
		// updates leave the scroll position alone.
		if (this.browser.savedPosition != -1) {
			this.browser.gridView.setSelection(this.browser.savedPosition);
			this.browser.savedPosition = -1;
		}
		// A what of 0 shows no toast, an ID that is not a string resource returns silently, and an
		// empty string is not shown.
		if (msg.what != 0) {
			String text = null;
			try {
				text = this.browser.getResources().getString(msg.what);
			} catch (Resources.NotFoundException e) {
				return;
			}
			if (null != text && text.length() != 0) {
				Toast.makeText(this.browser, text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
