/*
 * Handles the outcome of a purchase on the settings screen, branching on resultCode.d(). When d()
 * holds, codes -1005 and 1 pass silently, code 7 shows the alread_pruchased message, and any other
 * code shows purchase_failed followed by b(). Otherwise, for the remove_ads item, it records ads
 * as removed, asks for a restart and drops the DONATE entry.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.widget.Toast;

import com.aws.WallpaperAutoSet.R;

final class SettingsPrefPurchaseResultListener implements com.a.a.a.h {
    final SettingsPref owner;

    SettingsPrefPurchaseResultListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    @Override
    public final void a(com.a.a.a.k resultCode, com.a.a.a.m item) {
        if (resultCode.d()) {
            if(resultCode.a() != -1005 && resultCode.a() != 1)
            {
                if (resultCode.a() == 7)
                {
                    Toast.makeText(owner,R.string.alread_pruchased,Toast.LENGTH_LONG).show();
                } else
                {
                    Toast.makeText(owner,owner.getResources().getString(R.string.purchase_failed) + resultCode.b(),Toast.LENGTH_LONG).show();
                }
            }
        } else if (item.a().equals("remove_ads"))
        {
            // a() is called on item here, so item must not be null on this branch. Items other
            // than remove_ads are ignored.
            owner.scheduleSettings.setAdsRemoved(true);
            Toast.makeText(owner,R.string.please_restart,Toast.LENGTH_LONG).show();
            Preference pref = owner.findPreference("DONATE");
            // SCHEDULE must exist and be a PreferenceCategory. DONATE is removed from it so the
            // entry disappears without reloading the screen.
            PreferenceCategory prefs = (PreferenceCategory)owner.findPreference("SCHEDULE");
            prefs.removePreference(pref);
        }
    }
}
