/*
 * Accepts file names that FileUtils recognizes as BMP, JPEG or PNG images; the directory argument
 * is ignored.
 */
package com.solrodor.android.Components.Objects;

import java.io.File;
import java.io.FilenameFilter;

import com.solrodor.android.Components.util.FileUtils;

public final class ImageFileFilter implements FilenameFilter {
	@Override
	public final boolean accept(File dir, String name) {
		return
				FileUtils.isBmpFile(name) ||
				FileUtils.isJpgFile(name) ||
				FileUtils.isPngFile(name);
	}
}
