package com.solrodor.android.Components.Objects;

import java.io.File;
import java.io.FilenameFilter;

import com.solrodor.android.Components.util.FileUtils;

public final class ImageFileFilter implements FilenameFilter {
	@Override
	public final boolean accept(File file, String str) {
		// Matches by file name only; the directory argument is not used.
		return
				FileUtils.isBmpFile(str) ||
				FileUtils.isJpgFile(str) ||
				FileUtils.isPngFile(str);
	}
}
