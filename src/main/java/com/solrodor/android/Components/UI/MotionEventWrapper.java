/*
 * Wraps a MotionEvent so touch code can ask for pointer coordinates on any platform level. obtain
 * tries to build a MotionEventPointers, and falls back to this base class if that construction
 * throws VerifyError. In the base class only pointer index 0 is accepted, and getXAt and getYAt
 * return the primary pointer's coordinates.
 */
package com.solrodor.android.Components.UI;

import android.view.MotionEvent;

public class MotionEventWrapper {
	
	protected MotionEvent event;
	
	protected MotionEventWrapper(MotionEvent event) {
		this.event = event;
	}

	// falls back to the single-pointer wrapper where the multi-touch API is missing
	public static MotionEventWrapper obtain(MotionEvent event) {
		try {
			return new MotionEventPointers(event);
		}
		catch (VerifyError e) {
			return new MotionEventWrapper(event);
		}
	}
	 

	/**
	 * Any index above 0 throws. Negative indexes pass and return the primary pointer's
	 * coordinates.
	 */
	private static void checkPointerIndex(int index) {
		if (index > 0) { throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake"); }
	}

	public final int getAction() {
		return event.getAction();
	}

	public final float getX() {
		return event.getX();
	}
	
	public float getXAt(int index) {
		checkPointerIndex(index);
		return event.getX();
	}
	
	public final float getY() {
		return event.getY();
	}

	public float getYAt(int index) {
		checkPointerIndex(index);
		return event.getY();
	}
}
