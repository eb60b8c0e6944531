package com.solrodor.android.Components.Objects;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.solrodor.android.Components.util.BitmapDecoder;

/**
 * Walks the range inclusively and decodes empty slots. It restarts on the new range whenever
 * setRange changes it mid-pass.
 */
final class LoaderThread extends Thread {
	final ThumbnailCache owner;
	final Handler finishHandler;
	final Handler resultHandler;
	LoaderThread(ThumbnailCache owner, Handler finishHandler, Handler resultHandler) { 
		this.owner = owner; this.finishHandler = finishHandler; this.resultHandler = resultHandler; 
	}
	
	@Override
	public final void run() {
		Range r = owner.getRange(); //start, end
		//flag to reset range when user scrolls
		boolean rangeChanged = false;	
		//sanity check range
		if (!(r.end >= r.start)) {
			// An inverted range ends the run at once as a normal finish. Every exit resets
			// stopRequested so the cache can be started again.
			owner.stopRequested = false;
			Message msg = finishHandler.obtainMessage(0, false);
			finishHandler.sendMessage(msg);
			return;
		}
		while (!owner.stopRequested) {
			//get latest keys
			Object[] list = owner.getKeys();
			// The end is inclusive, so Range(0, 66) visits 67 positions.
			for (int current = r.start; current <= r.end; current++) { 				
				// check stop
				if (owner.stopRequested) {
					Message m = finishHandler.obtainMessage(0, true);
					finishHandler.sendMessage(m);
					owner.stopRequested = false;
					return;
				}
				//check end of list
				if (current >= list.length) { 
					// Running past the last key finishes normally, not as a stop.
					Message m = finishHandler.obtainMessage(0, false);
					finishHandler.sendMessage(m);
					owner.stopRequested = false;
					return;								
				}				
				//get key
				final String bitmapPath = (String)list[current];	
				//skip images that are already loaded
				synchronized (owner.state) {
					// The continue also skips the trim and the range-change check below.
					if (owner.state.bitmaps.get(bitmapPath) != null) continue;
				}				
				//decode image
				final Bitmap bm = BitmapDecoder.decode(bitmapPath, owner.loader, owner.thumbSize, true);	
				//store in cache
				synchronized (owner.state) {
					owner.state.bitmaps.put(bitmapPath, bm);
					owner.state.pathsByIndex.put(current, bitmapPath);
					owner.state.order.add(current);
				}
				//invoke handler
				final LoadResult result = new LoadResult(owner, bitmapPath, bm);
				Message m = resultHandler.obtainMessage(0, result);
				resultHandler.sendMessage(m);
				//check cache size, remove offscreen entries				
				for (int i = 0; i < owner.state.order.size(); i++) {
					// Eviction walks oldest first and stops once pathsByIndex is back at
					// maxCacheSize. Positions inside the range being walked are kept even if the
					// cache stays over the limit.
					if (owner.state.pathsByIndex.size() <= owner.maxCacheSize) break;		
					Integer key = (Integer)owner.state.order.get(i);
					//make sure it's actually offscreen
					boolean onscreen = key <= r.end && key >= r.start;
					if (onscreen) { continue; }	
					//look up path
					String path = (String)owner.state.pathsByIndex.get(key);
					synchronized (owner.state) {
						//clear from state
						owner.state.pathsByIndex.remove(key);
						// i is an int, so this removes by position, not by the Integer value. i steps
						// back so that the entry moved into its place is checked next.
						owner.state.order.remove(i--);
						//clear bitmap from cache
						owner.state.bitmaps.put(path, null);
					}
					//notify listener that the bitmap was cleared
					final LoadResult clearedResult = new LoadResult(owner, path, null);
					Message clearedMessage = resultHandler.obtainMessage(0, clearedResult);
					resultHandler.sendMessage(clearedMessage);
				}
				//check if range has changed
				rangeChanged = !owner.getRange().equals(r);				
				if (rangeChanged) { break; } //only breaks inner loop
			}
			//refresh range
			r = owner.getRange();
			// A full pass with no range change ends the run; otherwise the outer loop rescans the
			// new range.
			if (!rangeChanged) {
				owner.stopRequested = false;
				//invoke finish handler
				Message m = finishHandler.obtainMessage(0, false);
				finishHandler.sendMessage(m);
				return;
			}
		}
		// Reached only when a stop is set between passes.
		Message m = finishHandler.obtainMessage(0, true);
		finishHandler.sendMessage(m);
		owner.stopRequested = false;
	}
}
