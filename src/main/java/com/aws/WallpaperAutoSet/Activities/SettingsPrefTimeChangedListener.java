package com.aws.WallpaperAutoSet.Activities;

import android.widget.TimePicker;

final class SettingsPrefTimeChangedListener implements android.widget.TimePicker.OnTimeChangedListener {
    final SettingsPref owner;
    boolean isStart;

    public SettingsPrefTimeChangedListener(SettingsPref settingsprefactivity,boolean flag) {
        owner = settingsprefactivity;
        isStart = true;
        isStart = flag;
    }

    /**
     * Stores the time as minutes since midnight, e.g. 22:30 becomes 1350, in the activity field
     * only, not in settings.
     */
    @Override
    public final void onTimeChanged(TimePicker timepicker, int i, int j) {
        if (isStart)
        {
            owner.pauseStart = i * 60 + j;
            return;
        }
        owner.pauseEnd = i * 60 + j;
    }
}
