/*
 * Opens a 24-hour time picker dialog for the pause start or end chosen by isStart. The picker is
 * seeded from the pending value in SettingsPref. While it is open, SettingsPrefTimeChangedListener
 * writes each change back into that pending field. OK then validates and saves through
 * SettingsPrefTimeOkListener, and Cancel reverts both fields through
 * SettingsPrefTimeCancelListener.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

final class SettingsPrefTimeClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final SettingsPref owner;
    boolean isStart;
    private int titleRes = 0;

    public SettingsPrefTimeClickListener(SettingsPref owner,boolean start, int resId) {
        this.owner = owner;
        isStart = start;
        titleRes = resId;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int hour, minute;
        View view = LayoutInflater.from(owner).inflate(com.aws.WallpaperAutoSet.R.layout.time_picker, null);
        // The picker is kept on the owner, so only the most recently opened dialog's picker is
        // reachable there.
        owner.timePicker = (TimePicker)view.findViewById(com.aws.WallpaperAutoSet.R.id.timePicker);
        owner.timePicker.setIs24HourView(true);
        int total;
        if (isStart)
        {
            total = owner.pauseStart;
        } else
        {
            total = owner.pauseEnd;
        }
        // Minutes since midnight are split into hour and minute, for example 810 gives 13 and 30.
        hour = total / 60;
        minute = total % 60;
        owner.timePicker.setCurrentHour(hour);
        owner.timePicker.setCurrentMinute(minute);
        // The change listener is attached after the initial time is set, so seeding the picker
        // does not rewrite the pending field.
        owner.timePicker.setOnTimeChangedListener(new SettingsPrefTimeChangedListener(owner, isStart));
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner);
        // Not cancelable, so the dialog leaves only through OK or Cancel, each of which saves or
        // reverts the pending value.
        builder.setCancelable(false);
        builder.setView(view);
        builder.setTitle(titleRes);
        builder.setPositiveButton(owner.getResources().getString(android.R.string.ok), new SettingsPrefTimeOkListener(this));
        builder.setNegativeButton(owner.getResources().getString(android.R.string.cancel), new SettingsPrefTimeCancelListener(this));
        builder.show();
        return true;
    }
}
