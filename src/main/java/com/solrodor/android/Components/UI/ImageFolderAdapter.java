/*
 * Backs a list of folders, where each row shows a thumbnail, the folder's base name with its image
 * count, and the full path below it. The folder items and cached thumbnails come from a
 * FolderThumbnailLoader that is given this adapter, a ThumbnailUpdateHandler and the thumbnail
 * size. Each row is tagged with its folder path. When a thumbnail finishes loading, the handler
 * finds the row by that tag and sets the bitmap. getView builds a new row or refills a recycled
 * one, and shows the cached bitmap or the placeholder.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.MediaItem;
import com.solrodor.android.Components.Objects.FolderThumbnailLoader;
import com.solrodor.android.Components.util.FileUtils;
import com.solrodor.android.Components.util.ScreenUtils;

public class ImageFolderAdapter extends BaseAdapter {

	/**
	 * These tags let findViewWithTag locate a row's children, and ThumbnailUpdateHandler uses
	 * imageTag to reach the thumbnail view.
	 */
	protected static String imageTag = "Image";
	protected static String textTag = "Text";
	protected static String smallTextTag = "SmallText";
	
	/**
	 * Shown whenever no cached bitmap exists for a path. It is static, so one value serves every
	 * instance of this adapter.
	 */
	public static int placeholderResId = 0;
	
	private Context context = null;
	private FolderThumbnailLoader dataSource = null;
	protected View listView = null;
	protected int thumbSize = 150;
	/**
	 * The handler is created at field initialisation, before the constructor body runs, so it
	 * already exists when it is passed to the loader.
	 */
	private Handler handler = new ThumbnailUpdateHandler(this);
	
	public ImageFolderAdapter(Context context, ApplicationBase app, View listView) {
		
		this.context = context;
		
		thumbSize = ScreenUtils.getListItemSize(context);
		// Integer math: a list item size of 100 gives 80, and 99 gives 79.
		thumbSize = thumbSize * 4 / 5; 
		this.dataSource = new FolderThumbnailLoader(app, this, handler, thumbSize);
		
		this.listView = listView;
	}
	
	/**
	 * A null path leaves both texts empty, sets no image and gives the row no tag, so thumbnail
	 * updates can never find that row.
	 */
	protected ViewGroup createItemView(Context context, String path, Bitmap bmp) {
		
		LinearLayout rowLayout = new LinearLayout(this.context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setPadding(4, 4, 4, 4);
		
		LinearLayout textLayout = new LinearLayout(this.context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setPadding(8, 4, 8, 4);
		
		TextView textView = createTitleView(context);
		TextView smallTextView = createSubtitleView(context);
		
		FolderImageView imageView = new FolderImageView(this.context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
		imageView.setTag(imageTag);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		if(path != null) {
	    	// countImages runs every time a row is filled, so a row can cost a folder scan.
	    	textView.setText(FileUtils.getBaseName(path) + " (" + FileUtils.countImages(path) + ")");
	    	smallTextView.setText(path);
	    	// ThumbnailUpdateHandler finds the row through this path tag when the path's thumbnail
	    	// arrives.
	    	rowLayout.setTag(path);
	
	    	if(bmp != null) {
	    		imageView.setImageBitmap(bmp);
			} else {
				imageView.setImageResource(placeholderResId);
			}
		}

		rowLayout.addView(imageView);

		textLayout.addView(textView);
		textLayout.addView(smallTextView);
		
		rowLayout.addView(textLayout);
		
		return rowLayout;
	}
	
	protected final TextView createTitleView(Context context) {
		
		// The adapter's own context is cast to ApplicationBase, so it must be the application
		// object or a ClassCastException is thrown.
		ApplicationBase app = (ApplicationBase) this.context;
		TextView textView = new TextView(this.context);
		int lineCount = 1;
		
		if(app.getAppSettings().getFolderNameLines()) {
			lineCount = 2;
		}
		
		textView.setMaxLines(lineCount);
		
		// With the two-line setting the name wraps and is not ellipsized. Without it the name
		// stays on one line and is cut in the middle, so both ends stay visible.
		if(!app.getAppSettings().getFolderNameLines()) {
			textView.setSingleLine(!app.getAppSettings().getFolderNameLines());
			textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		} else {
			textView.setEllipsize(null);
		}
				
		textView.setTag(textTag);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// The size scales thumbSize/6 by DENSITY_HIGH (240) over the device dpi, using integer
		// math. For example, thumbSize 120 at 240 dpi gives 20, and the two-line setting shrinks
		// that to 18.
		int textSize = thumbSize / 6 * DisplayMetrics.DENSITY_HIGH / ScreenUtils.getDensityDpi(context);
		textView.setTextSize(app.getAppSettings().getFolderNameLines() ? textSize * 9 / 10 : textSize);
		textView.setTextColor(Color.WHITE);
		
		return textView;
	}
	
	/**
	 * Empty hook for subclasses. It runs only after a recycled row is refilled, never for a newly
	 * built row.
	 */
	protected void onRowUpdated(ViewGroup rowView, int position) {
		
	}
	
	protected final TextView createSubtitleView(Context context) {
		
		ApplicationBase app = (ApplicationBase) this.context;
		TextView smallTextView = new TextView(this.context);
		smallTextView.setMaxLines(2);
		smallTextView.setTag(smallTextTag);
		smallTextView.setGravity(Gravity.CENTER_VERTICAL);
		// For example, thumbSize 120 at 240 dpi gives 120/17=7, then times 2 gives 14. The
		// two-line setting makes that 14*5/6=11.
		int smallTextSize = thumbSize / 17 * 2 * DisplayMetrics.DENSITY_HIGH / ScreenUtils.getDensityDpi(context);
		smallTextView.setTextSize(app.getAppSettings().getFolderNameLines() ? smallTextSize * 5 / 6 : smallTextSize);
		smallTextView.setTextColor(Color.LTGRAY);
		
		return smallTextView;
	}
	
	/**
	 * Returns the loader's result handler, not the ThumbnailUpdateHandler this adapter owns.
	 */
	public final Handler getHandler() {
		return this.dataSource.getResultHandler();
	}
	
	public int getCount() {
		return this.dataSource.getCount();
	}

	public Object getItem(int pos) {
		return this.dataSource.getItem(pos);
	}

	/**
	 * The id is just the position, so it does not stay tied to a folder if the list changes.
	 */
	public long getItemId(int pos) {
		return pos;
	}

    public View getView(int index, View view, ViewGroup parent) {
    	
    	MediaItem item = (MediaItem) getItem(index);
    	Bitmap rowBitmap = null;
    	
    	// A cached bitmap is looked up only for a non-empty path. Otherwise rowBitmap stays null
    	// and the placeholder is used.
    	if(item != null && item.path != null && item.path.length() > 0) {
    		rowBitmap = this.dataSource.getCachedBitmap(item.path);
    	}
    	
    	ViewGroup rowLayout = null;

    	if(view == null) {
    		rowLayout = createItemView(this.context, item.path, rowBitmap);
    	} else {
    		rowLayout = (ViewGroup) view;
    		
			TextView textView = (TextView) rowLayout.findViewWithTag(textTag);
			TextView smallTextView = (TextView) rowLayout.findViewWithTag(smallTextTag);
    		
    		// With an empty path the recycled row keeps its old texts. The image is always reset
    		// below, so a stale thumbnail from the row's previous folder is never kept.
    		if(item != null && item.path != null && item.path.length() > 0) {
    			
    	    	textView.setText(FileUtils.getBaseName(item.path) + " (" + FileUtils.countImages(item.path) + ")");
    	    	smallTextView.setText(item.path);
    		}
    		
    		FolderImageView imageView = (FolderImageView) rowLayout.findViewWithTag(imageTag);

    		if(rowBitmap != null) {
        		imageView.setImageBitmap(rowBitmap);
    		} else {
    			imageView.setImageResource(placeholderResId);
    		}
    		
    		// Retagging with the current path stops a late thumbnail for the row's previous folder
    		// from landing on this row.
    		rowLayout.setTag(item.path);
    		onRowUpdated(rowLayout, index);
    	}
    	    	
        return rowLayout;
    }
}
