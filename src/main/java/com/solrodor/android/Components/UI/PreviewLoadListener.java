/*
 * Receives thumbnail load results for the grid adapter and updates the grid cell tagged with that
 * path: a null bitmap puts back the file-type placeholder icon, otherwise the bitmap is wrapped in
 * a drawable and shown.
 */
package com.solrodor.android.Components.UI;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.solrodor.android.Components.Objects.BitmapLoadListener;

final class PreviewLoadListener implements BitmapLoadListener
{
	final ImageGridAdapter owner;
	
	PreviewLoadListener(ImageGridAdapter adapter)
	{
		this.owner = adapter;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String path)
	{
		if(bitmap == null)
		{
			PreviewImageView view = (PreviewImageView)this.owner.gridView.findViewWithTag(path);
			ImageGridAdapter.setPlaceholderIcon(view, path);
		}
		else
		{
			PreviewImageView view = (PreviewImageView)this.owner.gridView.findViewWithTag(path);
			
			// findViewWithTag gives null when no grid child carries this path.
			if(view != null)
			{
				@SuppressWarnings("deprecation")
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				view.setImageDrawable(drawable);
				view.invalidate();
			}
		}
	}
}
