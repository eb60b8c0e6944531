/*
 * Holds decoded thumbnails for a fixed, ordered list of paths and fills them on a background
 * LoaderThread. The constructor maps every path to null. setRange tells the worker which positions
 * are visible, and start launches the worker with listeners reached through Handlers. The worker
 * and the UI share state, keys and range, locking on each object. stop only raises a flag that the
 * worker polls.
 */
package com.solrodor.android.Components.Objects;

import android.graphics.Bitmap;
import android.os.Handler;

import com.solrodor.android.Components.model.ThumbnailLoader;

import java.util.LinkedHashMap;

public final class ThumbnailCache {

	int thumbSize = 0;
	
	BitmapLoadListener listener = null;
	FinishListener finishListener = null;
	private Thread worker = null;
	boolean stopRequested = false;
	private Range range = null;
	
	/**
	 * Eviction begins once more than this many positions are cached. It is also the initial range
	 * end, so the first pass covers positions 0 through 66.
	 */
	int maxCacheSize = 66;
	ThumbnailLoader loader = null;
	
	CacheState state = new CacheState(this);
	
	private Object[] keys = null;
	final Object[] getKeys() {
		synchronized (keys) {
			return keys;
		}
	}
	final Range getRange() {
		synchronized (range) {
			return new Range(range.start, range.end);
		}
	}
	public final String getPath(int position) { 
		Object[] currentKeys = getKeys();
		if (position >= 0 && position < currentKeys.length) {
			return (String) currentKeys[position]; 
		} else {
			return null;
		}
	}
	
	public final void start(BitmapLoadListener listener, FinishListener finish) {
		this.listener = listener;
		this.finishListener = finish;
		Handler resultHandler = new ResultHandler(this);
		Handler finishHandler = new FinishHandler(this);
		this.worker = new LoaderThread(this, finishHandler, resultHandler);
		worker.start();
	}
	
	/**
	 * Rebuilds the index bookkeeping from the remaining insertion order. For paths a, b and c with
	 * b removed and c loaded, c is recorded as index 1.
	 */
	public final void removeKey(String key) {
		synchronized (state) {
			if (state.bitmaps.containsKey(key)) {
				state.bitmaps.remove(key);
				state.order.clear();
				state.pathsByIndex.clear();
				Object[] remainingKeys = state.bitmaps.keySet().toArray();
				for (int i = 0; i < remainingKeys.length; i++) {
					Bitmap bitmap = ((Bitmap)state.bitmaps.get(remainingKeys[i]));
					if (bitmap != null) {
						state.pathsByIndex.put(i, (String)remainingKeys[i]);
						state.order.add(i);
					}
				}
				synchronized (keys) {
					this.keys = state.bitmaps.keySet().toArray();					
				}
			}
		}
	}
	
	public final boolean isRunning() {
		return worker != null && worker.isAlive();
	}
	
	public ThumbnailCache(ThumbnailLoader loader, String[] keys, int thumbSize) {
		state.bitmaps = new LinkedHashMap();
		for (int i = 0; i < keys.length; i++) {
			state.bitmaps.put(keys[i], null);
		}
		this.keys = keys;
		this.thumbSize = thumbSize;
		this.range = new Range(0, maxCacheSize);
		this.loader = loader;
	}
	
	
	/**
	 * Reports whether either bound changed; the worker checks for a change after each decode and
	 * restarts from the new range.
	 */
	public final boolean setRange(int start, int end) {
		synchronized (range) {
			boolean changed = start != range.start || end != range.end;
			range.start = start;
			range.end = end;
			return changed;
		}
	}
	
	public final int getKeyCount() {
		synchronized (keys) {
			return keys.length;
		}
	}
	
	public final Bitmap getBitmap(String key) {
		synchronized (state) {
			if (state.bitmaps.containsKey(key)) {
				Bitmap bitmap = (Bitmap)state.bitmaps.get(key);
				if (bitmap != null) return bitmap;
			}
		}
		return null;
	}

	public final void stop() {
		stopRequested = true;
	}

}
