/*
 * Handles the confirming click of a file name dialog: the typed name gets the PNG extension when
 * it lacks one and is joined to the directory. The browser then either asks before writing over an
 * existing file at that path or starts saving there at once.
 */
package com.solrodor.android.Components.UI;

import android.content.DialogInterface;
import android.widget.EditText;

import com.solrodor.android.Components.util.FileUtils;

final class SaveNameListener implements DialogInterface.OnClickListener
{
	final ImageBrowserBase browser;
	final EditText nameInput;
	final String directory;
	
	SaveNameListener(ImageBrowserBase browser, EditText nameInput, String directory)
	{
		this.browser = browser;
		this.nameInput = nameInput;
		this.directory = directory;
	}
	
	/**
	 * whichButton is never read, so this listener must only be attached to the button that
	 * confirms the name.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		String fileName = nameInput.getText().toString();
		
		// Change the extension if not valid
		if(!FileUtils.isPngFile(fileName))
		{
			// A name without the PNG extension gets it appended.
			fileName += FileUtils.pngExtension;
		}

		final String outPath = this.directory + FileUtils.pathSeparator + fileName;
		
		// Check if file already exists
		if(FileUtils.isRegularFile(outPath))
		{
			// An existing file is written over only after the overwrite dialog is confirmed.
			this.browser.showOverwriteDialog(outPath);
		}
		// If not, create new
		else
		{
			this.browser.startSaving(outPath);
		}
	}
}
