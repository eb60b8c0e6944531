/*
 * Builds the two help dialogs for an image browser, and each links to the other. The main help's
 * negative button opens the toolbar help, and the toolbar help's negative button opens the main
 * help again. Both dialogs carry the same fullscreen and refreshOnClose values along. Their OK
 * buttons refresh the browser's folder only when refreshOnClose is set. setFullscreen is also used
 * by FileSelectHandler's dialog.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.UI.ImageBrowserBase;

public final class HelpDialogs {
	// set fullscreen mode for dialog when enabled
	public static void setFullscreen(Dialog dialog, Boolean fullscreen) {
		if (fullscreen) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	public static void showHelpDialog(ImageBrowserBase browser, Boolean fullscreen, boolean refreshOnClose) {
		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(browser);
		alt_bld.setTitle(R.string.app_name);
		LayoutInflater inflater = browser.getLayoutInflater();
		View root = inflater.inflate(R.layout.help_dialog, (ViewGroup) browser.findViewById(R.id.help_layout));
		alt_bld.setView(root);
		alt_bld.setIcon(R.drawable.icon);
		// The OK button refreshes the folder only if refreshOnClose; the negative button swaps to
		// the toolbar help while keeping both settings.
		alt_bld.setPositiveButton(android.R.string.ok, new ConfirmClickListener(refreshOnClose, browser));
		alt_bld.setNegativeButton(R.string.toolbar_buttons, new ShowToolbarHelpListener(browser, fullscreen, refreshOnClose));
		AlertDialog alt = alt_bld.create();
		setFullscreen(alt, fullscreen);
		alt.show();					
	}
	
	public static void showToolbarHelpDialog(ImageBrowserBase browser, Boolean fullscreen, boolean refreshOnClose) {
		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(browser);
		alt_bld.setTitle(R.string.toolbar_buttons);
		
		LayoutInflater inflater = browser.getLayoutInflater();
		View root = inflater.inflate(R.layout.toolbar_help_dialog, (ViewGroup) browser.findViewById(R.id.toolbarHelpLayout));
		alt_bld.setView(root);
		alt_bld.setIcon(android.R.drawable.ic_dialog_info);
		// Mirror of the main help: OK refreshes only if refreshOnClose, and the negative button
		// goes back to the main help.
		alt_bld.setPositiveButton(android.R.string.ok, new ToolbarHelpOkListener(refreshOnClose, browser));
		alt_bld.setNegativeButton(R.string.more_help, new ShowHelpListener(browser, fullscreen, refreshOnClose));
		AlertDialog alt = alt_bld.create();
		setFullscreen(alt, fullscreen);
		alt.show();
	}

}
