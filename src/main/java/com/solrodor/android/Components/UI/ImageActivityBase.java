package com.solrodor.android.Components.UI;

import android.app.Activity;

/*
 * base class for implementing image viewers
 */
public abstract class ImageActivityBase extends Activity {
	
	/**
	 * Subclasses supply the title, view setup and refresh for the viewer.
	 */
	public abstract void updateTitle();
	public abstract void setupViews();
	public abstract void refreshView();	

}
