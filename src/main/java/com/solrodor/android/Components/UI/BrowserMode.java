/*
 * The three modes a browser can be in: normal, saving or batch.
 */
package com.solrodor.android.Components.UI;

public enum BrowserMode {
	eNormal,
	eSaving,
	eBatch
}
