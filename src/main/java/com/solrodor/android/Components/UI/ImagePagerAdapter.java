/*
 * Backs a ViewPager over image file paths held in a mutable list. instantiateItem builds a
 * TouchImageLayout that shows a thumbnail, setPrimaryItem asks showImage for the full image of the
 * current page, and removePage deletes the file and drops its page. Full-image loads run in one
 * PageBitmapTask at a time; a request made while it runs is only kept in pendingRequest. A removal
 * requested during a load is stored in pendingRemovePosition behind a progress dialog. The static
 * resource IDs start at 0 and must be assigned before the toasts and dialogs that read them are
 * shown.
 */
package com.solrodor.android.Components.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.Toast;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.SettingsBase;
import com.solrodor.android.Components.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 画像プレビュー画面における、画像ページと画像の表示処理を担当します。
 */
public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * リソースID①（このクラスでは使用しない）。
	 */
	public static int placeholderId = 0;

	/**
	 * リソースID②（このクラスでは使用しない）。
	 */
	public static int	secondaryId = 0;

	/**
	 * 削除待ちプログレスダイアログのメッセージテキストのリソースID。
	 */
	public static int progressMessageId = 0;

	/**
	 * ファイルの削除に失敗したときのトーストメッセージのリソースID。
	 */
	public static int errorToastId = 0;

	/**
	 * 削除待ちプログレスダイアログのタイトルテキストのリソースID。
	 */
	public static int progressTitleId = 0;

	/**
	 * 削除後、プレビュー対象の画像が残っていないときに表示するトーストのメッセージリソースID。
	 */
	public static int emptyToastId	= 0;

	/**
	 * 読み込み中に表示するメッセージテキストのリソースID。
	 */
	public static int loadingMessageId	= 0;
	
	// アイテムファイルパスのリスト。
	private List pages = null;
	
	// ハンドラオブジェクト。
	Handler				handler = null;
	
	// コンテキストオブジェクト（アプリケーション）。
	Context				context = null;
	
	// 読み込み中に削除要求されたページのポインタ値。
	int					pendingRemovePosition = -1;
	
	// プログレスダイアログのオブジェクト。
	ProgressDialog		progressDialog = null;
	
	// 最後に要求された読み込みリクエストを保持します。
	PageRequest			pendingRequest = null;

	// ページを表示するアクティビティ
	private ImageActivityBase	activity = null;
	
	// 画像の読み込みを行うタスクオブジェクト。
	private PageBitmapTask		loadTask = null;
	
	/**
	 * コンストラクタ
	 * @param context	アプリケーションのコンテキスト。
	 * @param paths		プレビュー対象のパスリスト。プレビューの順番となります。
	 * @param activity	プレビュー対象を表示するアクティビティ。
	 */
	public ImagePagerAdapter(Context context, String[] paths, ImageActivityBase activity) {
		super();
		
		this.context = context;
		// The array is copied into an ArrayList because the list from Arrays.asList is fixed-size,
		// and removePage needs remove().
		this.pages = new ArrayList(Arrays.asList(paths));
		this.activity = activity;
		this.handler = new PageLoadHandler(this);
	}
	
	/**
	 * インデックスから、ページを削除する。
	 * @param index		削除するページのポインタ値。
	 */
	final void removePage(int index) {
		// Indexes outside the page list are ignored without any deletion or toast.
		if (index < 0 || index >= this.pages.size()) {
			return;
		}
		// ファイルを削除する。
		String path = (String)this.pages.get(index);
		// result starts true, so a null entry is dropped from the pager without touching any file
		// and without the error toast.
		boolean result = true;
		if (null != path) {
			result = FileUtils.deleteFile(this.context, path);
		}
		// The page is removed whether or not the deletion succeeded; on failure only the error
		// toast follows, and the activity stays open even if the list is now empty.
		this.pages.remove(index);
		this.notifyDataSetChanged();
		if (!result) {
			Toast.makeText(this.context, ImagePagerAdapter.errorToastId, Toast.LENGTH_SHORT).show();
		} else if (this.pages.size() == 0) {
			Toast.makeText(this.context, ImagePagerAdapter.emptyToastId, Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
	}
	
	/**
	 * ページのインデックスからパスを取得する。
	 * @param position	ページのポインタ値。
	 */
	public final String getPagePath(int position) {
		// There is no bounds check, so a position outside 0 to getCount()-1 throws
		// IndexOutOfBoundsException from the list.
		return (String)this.pages.get(position);
	}

	/**
	 * ページの読み込みを開始し、表示します。
	 * @param request	画像の読み込み要求を表すオブジェクト。
	 */
	public final void showImage(PageRequest request) {
		// A null request or a request without an image view is ignored; a view that already holds
		// the full-size bitmap is skipped under the adapter's lock.
		if (null != request && null != request.imageView) {
			// 高解像度画像を読み込み済みの場合は何もしない。
			synchronized (this) {
				if (request.imageView.hasBigImage()) {
					return ;
				}
			}
			// With no task yet, or with a finished one, a new task starts on this request. While a
			// task is still running, the request only replaces pendingRequest, so only the latest
			// waiting request survives.
			if (null == this.loadTask) {
				this.loadTask = new PageBitmapTask(this);
				this.loadTask.execute(new PageRequest[]{request});
				this.pendingRequest = request;
			} else {
				this.pendingRequest = request;
				// An AsyncTask can execute only once, so a finished task is replaced rather than
				// run again.
				if (this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
					this.loadTask = new PageBitmapTask(this);
					this.loadTask.execute(new PageRequest[]{request});
				}
			}
		}
	}
	
	/**
	 * ページの削除を要求する。
	 * 読み込み中の場合は削除を待機させ、待機中のダイアログを表示する。
	 * @param position	削除するページのポインタ値。
	 */
	public final void requestRemovePage(int position) {
		// Deletion runs at once when no load is active. Otherwise only the position is stored and
		// a progress dialog is shown; a second request during the same load overwrites the stored
		// position.
		if (null == this.loadTask || this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			this.removePage(position);
		} else {
			this.pendingRemovePosition = position;
			// 処理中なので、ダイアログで「お待ちください」を表示する。
			this.progressDialog = ProgressDialog.show(
					this.activity,
					this.activity.getResources().getString(ImagePagerAdapter.progressTitleId),
					this.activity.getResources().getString(ImagePagerAdapter.progressMessageId),
					true);
		}
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		if (null != container && null != object) {
			((ViewPager)container).removeView((View)object);
		}
	}

	@Override
	public int getCount() {
		return null == this.pages ? 0 : this.pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, which is
		// needed because removePage shifts the positions of later pages.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		TouchImageLayout layout = null;
		// With no pages, context or activity, null is returned and nothing is added to the
		// container.
		if (null != this.pages && this.pages.size() != 0 && null != this.context && null != this.activity) {
			layout = new TouchImageLayout(this.context);
			layout.setActivity(this.activity);
			layout.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			// The context is cast to ApplicationBase, so the adapter must be built with the
			// application object; any other Context throws ClassCastException here.
			ApplicationBase app = (ApplicationBase)this.context;
			if (position >= 0 && position < this.pages.size()) {
				String path = (String)pages.get(position);
				app.getAppSettings();
                SettingsBase.isLiteBuild();
                layout.getImageView().setLoadingMessage(this.activity.getString(ImagePagerAdapter.loadingMessageId));
                // A cached thumbnail is shown at once, and the full image comes later through
                // setPrimaryItem; if no thumbnail is returned, the layout is added without a
                // bitmap.
                Bitmap bitmap = app.loadThumbnail(path);
                if (null != bitmap) {
                    layout.getImageView().setVisibility(View.VISIBLE);
                    layout.getImageView().setImageBitmap(bitmap);
                }
                ((ViewPager)container).addView(layout, 0);
			} else {
				((ViewPager)container).addView(layout, position);
			}
		}
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its view only when it is the very layout returned from instantiateItem.
		return view.equals(object);
	}

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        
        // The container must be a FullScreenViewPager and the object a TouchImageLayout. This runs
        // on every primary-item call, which is cheap after the first time because showImage
        // returns early once the big image is present.
        if (null != this.pages && this.pages.size() != 0 && null != this.activity) {
            ((FullScreenViewPager)container).setCurrentView(((TouchImageLayout)object).getImageView());
            this.showImage(new PageRequest(this, 
                    (String)this.pages.get(position), 
                    ((TouchImageLayout)object).getImageView(), 
                    ((TouchImageLayout)object).getProgressBar()));
            this.activity.updateTitle();
            this.activity.setupViews();
        }
    }
}
