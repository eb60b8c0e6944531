/*
 * Multi-touch form of MotionEventWrapper: getXAt and getYAt pass the pointer index straight to
 * MotionEvent.getX(int) and getY(int) of the wrapped event.
 */
package com.solrodor.android.Components.UI;

import android.view.MotionEvent;

/**
 * motionEvent でポインタを使う場合。
 */
public final class MotionEventPointers extends MotionEventWrapper {
	
	/**
	 * コンストラクタ。
	 * @param motionEvent	モーションイベント。
	 */
	protected MotionEventPointers(MotionEvent motionEvent) {
		super(motionEvent);
	}

	@Override
	public final float getXAt(int i) {
		return this.event.getX(i);
	}

	@Override
	public final float getYAt(int i) {
		return this.event.getY(i);
	}
}
