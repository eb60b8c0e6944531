/*
 * Receives a com.a.a.a.k result through a() for the settings screen, and changes no state in
 * either case.
 */
package com.aws.WallpaperAutoSet.Activities;

final class SettingsPrefPurchaseListener implements com.a.a.a.i {
    final SettingsPref owner;

    SettingsPrefPurchaseListener(SettingsPref settingsprefactivity) {
        owner = settingsprefactivity;
    }

    @Override
    public final void a(com.a.a.a.k resultCode) {
        if(!resultCode.c())
        {
        }
    }
    
}
