/*
 * Decodes one page's bitmap with AsyncTask: doInBackground runs off the UI thread and
 * onPostExecute runs on it. The background step saves the first request's path, image view and
 * progress bar, then loads the bitmap. On completion, a pending page removal takes priority and
 * the bitmap is dropped. Otherwise, when the adapter has a pending request, the newest request is
 * re-posted if it asks for a different path, and a loaded bitmap is shown.
 */
package com.solrodor.android.Components.UI;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.solrodor.android.Components.util.BitmapDecoder;

final class PageBitmapTask extends AsyncTask {
	
	final ImagePagerAdapter adapter;
	private String path;
	private TouchImageView imageView;
	private ProgressBar progressBar;

	PageBitmapTask(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	protected final Object doInBackground(Object[] args) {

		Bitmap bmp = null;
		
		PageRequest[] request = (PageRequest[]) args;
		// With no request the fields stay null and the result is null, so nothing is shown
		// afterwards.
		if(request.length > 0) {
			this.path = request[0].path;
			this.imageView = request[0].imageView;
			this.progressBar = request[0].progressBar;
			
			bmp = BitmapDecoder.loadBitmap(adapter.context, request[0].path);
		}
		
		return bmp;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		Bitmap bmp = (Bitmap) result;
		// A value of -1 means no removal is pending. The removal runs here, after the decode, and
		// the marker is then reset.
		if (adapter.pendingRemovePosition != -1) {
			if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
				adapter.progressDialog.dismiss();
				adapter.progressDialog = null;
			}
			adapter.removePage(adapter.pendingRemovePosition);
			adapter.pendingRemovePosition = -1;

		} else if (adapter.pendingRequest != null) {
		
			// pendingRequest holds the latest page asked for. If it differs from the page just
			// decoded, it goes to the adapter's handler as message 0, which calls showImage for
			// it.
			if(!adapter.pendingRequest.path.equals(this.path)) {
				Message message = adapter.handler.obtainMessage(0, adapter.pendingRequest);
				adapter.handler.sendMessage(message);
			}
	
			if (imageView != null) {
				// A null bitmap leaves the progress bar showing and the view's loading state
				// unchanged.
				if (bmp != null) {
		        	imageView.setImageBitmap(bmp);
		        	imageView.setHasBigImage(true);
		        	imageView.setIsLoading(false);
		        	imageView.setVisibility(View.VISIBLE);
		        	progressBar.setVisibility(View.INVISIBLE);
		        }
			}
		}
	}
}
