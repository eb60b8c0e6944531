/*
 * Writes each time picker change straight into SettingsPref as minutes since midnight. For
 * example, 13:30 becomes 13 * 60 + 30 = 810, and the range is 0 to 1439.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.widget.TimePicker;

final class SettingsPrefTimeChangedListener implements android.widget.TimePicker.OnTimeChangedListener {
    final SettingsPref owner;
    boolean isStart;

    public SettingsPrefTimeChangedListener(SettingsPref owner,boolean start) {
        this.owner = owner;
        isStart = start;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // isStart picks pauseStart, and otherwise pauseEnd is written.
        if (isStart)
        {
            owner.pauseStart = hourOfDay * 60 + minute;
            return;
        }
        owner.pauseEnd = hourOfDay * 60 + minute;
    }
}
