/*
 * Callback told when a thumbnail loading pass ends, stopped or complete.
 */
package com.solrodor.android.Components.Objects;

public interface FinishListener {
	public void onFinished();
}
