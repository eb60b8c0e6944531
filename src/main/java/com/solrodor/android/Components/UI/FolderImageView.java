/*
 * ImageView subclass with no added behavior. Only the Context constructor exists, so it is created
 * in code rather than inflated from XML.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.widget.ImageView;

/**
 * The thumbnail view of a folder row; the adapters find it by its tag.
 */
public class FolderImageView extends ImageView {

	public FolderImageView(Context context) {
		super(context);
	}
}
