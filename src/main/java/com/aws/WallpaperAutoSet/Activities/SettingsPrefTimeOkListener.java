/*
 * Validates the pending pause window in SettingsPref when the time dialog's OK is pressed. A
 * window of 1080 minutes (18 hours) or more shows a warning instead of saving. A shorter window
 * stores the edited bound and refreshes the summaries.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.content.DialogInterface;

final class SettingsPrefTimeOkListener implements android.content.DialogInterface.OnClickListener {
    final SettingsPrefTimeClickListener owner;

    SettingsPrefTimeOkListener(SettingsPrefTimeClickListener timeClickListener) {
        owner = timeClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // length of the pause in minutes, wrapping past midnight
        int pauseLength = owner.owner.pauseEnd - owner.owner.pauseStart;
        // Example: a start of 1320 (22:00) and an end of 360 (06:00) give 360 + 1440 - 1320 = 480,
        // which is saved. Equal times give 0.
        if (owner.owner.pauseStart > owner.owner.pauseEnd)
        {
            pauseLength = owner.owner.pauseEnd + 1440 - owner.owner.pauseStart;
        }
        if(pauseLength >= 1080 )
        {
            // Nothing is stored on this path.
            SettingsPref.showTimeWarningDialog(owner.owner, owner.isStart);
        } else
        {
            if (owner.isStart)
            {
                owner.owner.scheduleSettings.setPauseStart(owner.owner.pauseStart);
            } else
            {
                owner.owner.scheduleSettings.setPauseEnd(owner.owner.pauseEnd);
            }
            owner.owner.refreshSummaries();
        }
    }
}
