package com.solrodor.android.Components.Objects;

import java.io.File;
import java.io.FileFilter;

// ///////////////////////////////////////////////////////////////////////////
// Visible Directory Filter
// ///////////////////////////////////////////////////////////////////////////
public final class VisibleDirectoryFilter implements FileFilter {
	@Override
	public final boolean accept(File file) {
		// Accepts only directories whose name does not start with a period. Plain files are always
		// rejected.
		final String name = file.getName();
		// Avoid system folders that begin with a period
		return file.isDirectory() && !name.startsWith(".");
	}
}
