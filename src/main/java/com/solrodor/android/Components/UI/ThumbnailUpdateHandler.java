/*
 * Receives LoadedThumbnail messages and puts each bitmap on the list row whose tag equals the
 * thumbnail's path. If no row in the list view carries that tag, for example because it scrolled
 * away or was recycled, the bitmap is dropped.
 */
package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrodor.android.Components.Objects.LoadedThumbnail;

final class ThumbnailUpdateHandler extends Handler {
	
	final ImageFolderAdapter adapter;
	
	ThumbnailUpdateHandler(ImageFolderAdapter imageFolderAdapter) {
		this.adapter = imageFolderAdapter;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		LoadedThumbnail item = (LoadedThumbnail) msg.obj;
		// The row is found by its path tag, which ImageFolderAdapter sets on each row it builds or
		// refills.
		ViewGroup rowLayout = (ViewGroup) adapter.listView.findViewWithTag(item.path);
		
		if(rowLayout != null) {
			ImageView iv = (ImageView) rowLayout.findViewWithTag(ImageFolderAdapter.imageTag);
			iv.setImageBitmap(item.bitmap);
		}
	}
}
