package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

/**
 * 何もしないダイアログ用のクリックリスナ。
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
	// ボタンイベントの発行元となるビュー。
	final ImageBrowserBase browser;

	/**
	 * コンストラクタ。
	 * @param browser	ボタンイベントの発行元となるビュー。
	 */
	NoOpClickListener(ImageBrowserBase browser) {
		// Pressing the button only closes the dialog; onClick does nothing more.
		this.browser = browser;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
