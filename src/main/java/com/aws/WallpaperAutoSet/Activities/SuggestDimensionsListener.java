/*
 * When the option is switched off, asks the system for a wallpaper twice the shorter screen side
 * wide and the minimum wallpaper height tall. Switching it on suggests nothing, and either change
 * is accepted.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.WallpaperManager;
import android.preference.Preference;

import com.solrodor.android.Components.util.ScreenUtils;

final class SuggestDimensionsListener implements Preference.OnPreferenceChangeListener{
	final SettingsPref pref;
	SuggestDimensionsListener(SettingsPref pref) { this.pref = pref; }
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean state = (Boolean) newValue;
		if (!state) {
			WallpaperManager wm = WallpaperManager.getInstance(pref);
			wm.suggestDesiredDimensions((ScreenUtils.getShorterScreenSide(pref) * 2),
				ScreenUtils.getWallpaperMinHeight(pref));					
		}
		return true;
	}
}
