package com.solrodor.android.Components.UI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solrodor.android.Components.util.FileUtils;

import java.io.File;

/**
 * アイテムをクリックした場合。
 * - バッチモードの場合は、選択をトグルする。
 * - 内部表示が設定されている場合、アプリケーション内で表示を行う。
 * - それ以外の場合、外部アプリケーションを起動する。
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	// コールバックを呼び出す実行元ブラウザ。
	final ImageBrowserBase browser;

	/**
	 * コンストラクタ。
	 * @param browser	コールバックを呼び出す実行元ブラウザ。
	 */
	ItemClickListener(ImageBrowserBase browser) {
		this.browser = browser;
	}

	/* (非 Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
		if (this.browser.imageAdapter.isDirectoryPosition(position)) {
			// ディレクトリ選択時の処理。
			boolean isLoading = null != this.browser.progressDialog && this.browser.progressDialog.isShowing();
			if (isLoading || this.browser.toolbarMode == BrowserMode.eBatch)
			{
				// ダイアログ表示中またはバッチモード中はフォルダを開けなくする。
			} else {
				String path = (String) this.browser.gridView.getItemAtPosition(position);
				// The grid item string is combined with the file browser's current folder by
				// resolveChildPath before the folder is opened.
				path = FileUtils.resolveChildPath(this.browser.fileBrowser.getFolder(), path);
				this.browser.openFolder(path);
			}
		} else {
			// 選択項目が表示画像の場合の処理。
			String path = (String) this.browser.gridView.getItemAtPosition(position);

			if (FileUtils.isRegularFile(path))
			{
				if (this.browser.toolbarMode == BrowserMode.eBatch)
				{
					// バッチモードで処理。
					this.browser.imageAdapter.toggleSelection(position);
				} else {
					if (this.browser.app.getAppSettings().getInternalView())
					{
						this.browser.openImage(path);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						File file	= new File(path);

						// If the file no longer exists, this branch does nothing: no toast and no
						// reload.
						if (file.exists())
						{
							intent.setDataAndType(Uri.fromFile(file), "image/*");
							try {
								this.browser.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(this.browser, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			} else {
				// Items that are neither folders nor regular files start a reload with
				// fileMissingMessageRes.
				this.browser.startReload(ImageBrowserBase.fileMissingMessageRes);
			}
		}
	}
}
