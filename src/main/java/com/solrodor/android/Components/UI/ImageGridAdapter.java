package com.solrodor.android.Components.UI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.android.Components.model.PreviewSource;
import com.solrodor.android.Components.model.ThumbnailLoader;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.BitmapLoadListener;
import com.solrodor.android.Components.Objects.FinishListener;
import com.solrodor.android.Components.Objects.ThumbnailCache;
import com.solrodor.android.Components.util.FileUtils;

import java.util.ArrayList;

/**
 * Grid adapter that lists folders first, then images. Positions below getDirectoryCount() are
 * folders, and an image at position p is key p - getDirectoryCount() in the thumbnail cache.
 * selectedFlags holds one Boolean per position, folders included.
 */
public final class ImageGridAdapter extends BaseAdapter
{
	/**
	 * View type ids returned by getItemViewType; they must stay in the range 0 to
	 * getViewTypeCount() - 1.
	 */
	final static int FOLDER_VIEW = 0;	
	final static int IMAGE_VIEW = 1;
	
	/**
	 * Resource id of the BMP file icon.
	 */
	public static int bmpIconRes = 0; 
	
	/**
	 * Resource id of the PNG file icon.
	 */
	public static int pngIconRes = 0; 
	
	/**
	 * Resource id of the JPEG file icon.
	 */
	public static int jpegIconRes = 0;
	
	/**
	 * Resource id of the grid loadable view container.
	 */
	public static int folderLayoutRes = 0;
	
	/**
	 * Resource id of the text view control.
	 */
	public static int folderNameViewId = 0; 
	
	/**
	 * Resource id of the image view control.
	 */
	public static int folderIconViewId = 0;
	
	/**
	 * Resource id of the parent icon. 
	 */
	public static int parentIconRes = 0;
	
	/**
	 * Resource id of the folder icon.
	 */
	public static int folderIconRes = 0;
	
	private Activity activity = null;
	GridView gridView = null;
	private BitmapLoadListener loadListener = null;
	private FinishListener browserCallback = null;
	private int itemSize = 0;
	private PreviewSource previewSource = null;
	private String[] dirNames = null;
	private ThumbnailCache imageLoader = null;
	private ArrayList selectedFlags = null;
	
	/**
	 * Create the new image grid adapter.
	 * @param activity	the containing activity.
	 * @param previewSource the source of the border and the quick-action buttons.
	 * @param paths		list of full paths.
	 * @param dirNames  list of folder names.
	 * @param gridView	the actual grid view.
	 * @param itemSize	pixel size of each image.
	 * @param browserCallback reload callback.
	 */
	public ImageGridAdapter(Activity activity, PreviewSource previewSource, String[] paths, 
			String[] dirNames, GridView gridView, int itemSize, FinishListener browserCallback)
	{
		// The application context must be a ThumbnailLoader, or this cast throws.
		this.imageLoader = new ThumbnailCache((ThumbnailLoader)activity.getApplicationContext(), paths, itemSize);
		this.browserCallback = browserCallback;
		this.itemSize = itemSize;
		this.activity  = activity;
		this.dirNames = dirNames;
		this.gridView = gridView;
		this.previewSource = previewSource;
		
		this.selectedFlags = new ArrayList();
		
		// getCount() reads imageLoader and dirNames, so both must be assigned before this loop
		// runs.
		for(int i = 0; i< this.getCount(); i++)
		{
			 // Not selected by default
			 this.selectedFlags.add(false);
		}
	}

	/**
	 * Load a bitmap from the cache.
	 * @param key key
	 * @return bitmap or null.
	 */
	public final Bitmap loadBitmap(String key)
	{
		return this.imageLoader.getBitmap(key);
	}
	
	/**
	 * Set the default icon for a bitmap.
	 * @param view the image view.
	 * @param path the path of the bitmap.
	 */
	static void setPlaceholderIcon(PreviewImageView view, String path)
	{
		if(view != null)
		{
			// A path matching none of these checks keeps whatever image the view already shows.
			if(FileUtils.isPngFile(path))
			{
				view.setImageResource(ImageGridAdapter.pngIconRes);
			}
			else if(FileUtils.isJpgFile(path))
			{
				view.setImageResource(ImageGridAdapter.jpegIconRes);
			}
			else if(FileUtils.isBmpFile(path))
			{
				view.setImageResource(ImageGridAdapter.bmpIconRes);
			}
		}
	}
	
	/**
	 * Clear the selection.
	 */
	public final void clearSelection()
	{
		// The list is rebuilt to the current getCount(), so its length follows the item count
		// after the data changes.
		this.selectedFlags.clear();
		
		for(int i = 0; i < this.getCount(); i++)
		{
			this.selectedFlags.add(false);
			
			// Image cells carry their position as view id (set in getView), so findViewById finds
			// the cell only while it is on screen; an off-screen cell gets its flag in getView.
			if(i >= this.getDirectoryCount())
			{
				PreviewImageView image = (PreviewImageView) this.gridView.findViewById(i);
				
				if (image != null)
				{
					image.setSelected((Boolean)this.selectedFlags.get(i));
					image.invalidate();
				}
			}
		}
	}
	
	/**
	 * Toggle the selection of the image at the current position.
	 * @param pos the position. 
	 */
	public final void toggleSelection(int pos)
	{
		// pos must be in 0..getCount()-1, or the ArrayList throws.
		this.selectedFlags.set(pos, !(Boolean)this.selectedFlags.get(pos));
		
		if(pos >= this.getDirectoryCount())
		{
			PreviewImageView image = (PreviewImageView) this.gridView.findViewById(pos);
			
			if (image != null)
			{
				image.setSelected((Boolean)this.selectedFlags.get(pos));
				image.invalidate();
			}
		}
	}
	
	/**
	 * Start loading for the visible range.
	 * @param firstIndex
	 * @param lastIndex
	 */
	public final void loadVisibleRange(int firstIndex, int lastIndex)
	{
		// First visible item may not be an image
		firstIndex -= this.getDirectoryCount();
		
		// Converts adapter positions to image indices. With 3 folders and positions 1..10 visible,
		// the images loaded are 0..7.
		if(firstIndex < 0)
		{
			firstIndex = 0;
		}
		
		// Last visible item may not be an image either
		lastIndex -= this.getDirectoryCount();
		
		if(lastIndex < 0)
		{
			lastIndex = 0;
		}
		
		// The loader is restarted only when setRange returns true, a listener exists and the
		// loader is not already running.
		boolean doReset = this.imageLoader.setRange(firstIndex, lastIndex);
		
		if (doReset == true)
		{
			if(this.loadListener != null && this.browserCallback != null)
			{
				if(!this.imageLoader.isRunning())
				{
					this.imageLoader.start(this.loadListener, this.browserCallback);
				}
			}
		}
	
		// Only the first call creates the listener and starts the loader. Later calls rely on the
		// setRange result above.
		if (this.loadListener == null)
		{
			this.loadListener = new PreviewLoadListener(this);
			this.imageLoader.start(this.loadListener, this.browserCallback);
		}
	}
	
	/**
	 * Get the selected file paths.
	 * @return list of file paths.
	 */
	public final ArrayList getSelectedPaths()
	{
		ArrayList result = new ArrayList();
		
		int firstIndex = this.getDirectoryCount();
		
		// Folders come first and are skipped
		for(int i = firstIndex; i < this.getCount(); i++)
		{
			if((Boolean)this.selectedFlags.get(i))
			{
				String path = (String)this.getItem(i);
				result.add(path);
			}
		}
		
		return result;
	}
	
	/**
	 * Select an item.
	 * @param pos
	 */
	public final void selectItem(int pos)
	{
		this.selectedFlags.set(pos, true);
		
		if(pos >= this.getDirectoryCount())
		{
			PreviewImageView image = (PreviewImageView) this.gridView.findViewById(pos);
			
			if (image != null)
			{
				image.setSelected((Boolean)this.selectedFlags.get(pos));
				image.invalidate();
			}
		}
	}
	
	/**
	 * Update the image grid after a change to the given path.
	 * @param path
	 */
	public final synchronized void removeItem(String path)
	{
		// The selection is rebuilt against the new count before notifyDataSetChanged, because
		// getView indexes selectedFlags by position.
		this.imageLoader.removeKey(path);
		this.clearSelection();
		this.notifyDataSetChanged();
	}

	/**
	 * Stop the image loader.
	 */
	public final void stopLoader()
	{
		this.imageLoader.stop();
	}
	
	/**
	 * Test if the item is selected or not.
	 * @param pos the position
	 * @return true if selected.
	 */
	public final boolean isSelected(int pos)
	{
		return (Boolean)this.selectedFlags.get(pos);
	}

	/**
	 * Check if the image loader is running.
	 * @return true if it is running.
	 */
	public final boolean isLoaderRunning()
	{
		return this.imageLoader.isRunning();
	}

	/**
	 * Check whether the position holds a folder.
	 * @param pos position.
	 * @return true if yes.
	 */
	public final boolean isDirectoryPosition(int pos)
	{
		return pos < this.getDirectoryCount();
	}
	
	/**
	 * Get how many folders are in this list.
	 * @return Number of folders.
	 */
	public final int getDirectoryCount()
	{
		// A null folder list counts as zero folders.
		return this.dirNames == null ? 0 : this.dirNames.length;
	}
	
	/**
	 * Check if this list has no images.
	 * @return true if there are no images.
	 */
	public final boolean isImageListEmpty()
	{
		return this.imageLoader.getKeyCount() == 0;
	}

	@Override
	public final int getCount() 
	{
		return this.imageLoader.getKeyCount() + this.getDirectoryCount();
	}

	@Override
	public final Object getItem(int pos)
	{
		// With 2 folders, position 5 maps to image index 3.
		return this.isDirectoryPosition(pos) ? this.dirNames[pos] : this.imageLoader.getPath(pos - this.getDirectoryCount());
	}

	@Override
	public final long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public final int getItemViewType(int pos)
	{
		// first [N] items are folders, the rest are images
		return this.isDirectoryPosition(pos) ? FOLDER_VIEW : IMAGE_VIEW;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		View convertedView = null;
		
		if(this.isDirectoryPosition(position) == true)
		{
			// We are displaying a folder (of items).
			if(view == null)
			{
				// The view is inflated without a parent, so the layout params are set explicitly
				// below.
				convertedView = View.inflate(this.activity.getApplicationContext(), 
						ImageGridAdapter.folderLayoutRes, null);
				
				// Each cell is a square of itemSize pixels.
				convertedView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
			}
			else
			{
				// Reuse the view
				convertedView = view;
			}
			
			String folderName = (String)this.getItem(position);
			
			if(folderName != null)
			{
				// The tag holds the folder name. The id holds the position so that findViewById
				// can find the cell.
				convertedView.setTag(folderName);
				// Assign the position to the view id
				convertedView.setId(position);
				
				// Load the folder name and thumbnail image.
				ImageView imgView = (ImageView)convertedView.findViewById(ImageGridAdapter.folderIconViewId);
					
				// Only a ".." entry at position 0 (in any case) gets the parent icon.
				if(position == 0 && folderName.equalsIgnoreCase(".."))
				{
					imgView.setImageResource(ImageGridAdapter.parentIconRes);
				}
				else
				{
					imgView.setImageResource(ImageGridAdapter.folderIconRes);
				}
					
				TextView txtView = (TextView)convertedView.findViewById(ImageGridAdapter.folderNameViewId);
					
				ApplicationBase app = (ApplicationBase)this.activity.getApplicationContext();
				// The folder name setting selects 2 lines or 1 line.
				int maxLines = app.getAppSettings().getFolderNameLines() ? 2: 1;
				txtView.setMaxLines(maxLines);
				txtView.setText(folderName);
			}
		}
		else
		{
			PreviewImageView imgView = null;
			
			if(view == null)
			{
				// Create the image view
				imgView = new PreviewImageView(this.activity.getApplicationContext(), this.previewSource);
				convertedView = imgView;
				
				imgView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			else
			{
				imgView = (PreviewImageView)view;
				convertedView = imgView;
			}
			
			String path = (String)this.getItem(position);
			
			if(path != null)
			{
				// The path tag lets PreviewLoadListener find this cell with findViewWithTag. A
				// recycled view is retagged, so a result for its old path no longer reaches it.
				imgView.setTag(path);
				
				Bitmap bitmap = this.imageLoader.getBitmap(path);
				
				// Attempt to load the sourceBitmap from the cache
				if(bitmap != null)
				{
					imgView.setImageBitmap(bitmap);
				}
				// Fall back to default icon
				else
				{
					// The placeholder stays until the loader delivers the bitmap.
					ImageGridAdapter.setPlaceholderIcon(imgView, path);
				}
				
				// Assign the position to the view id
				imgView.setId(position);
				// selectedFlags must already hold an entry for this position.
				imgView.setSelected((Boolean)this.selectedFlags.get(position));
			}
		}
		
		return convertedView;
	}
	
	/**
	 * Must match the two view type constants above.
	 */
	@Override
	public final int getViewTypeCount()
	{
		// Return 2 view types (folder and image)
		return 2;
	}
}
