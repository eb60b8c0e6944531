/*
 * Wraps an AppPreferences so that the billing setup result goes to one place: setSupported writes
 * it as the change-allowed flag and does nothing else.
 */
package com.aws.WallpaperAutoSet.Objects;

/**
 * Whether in-app billing works here, as the billing helper's setup found. It is kept as the
 * preferences' change-allowed flag, which the settings screen reads to offer the remove-ads purchase
 * (DONATE).
 */
public final class BillingState {
   private final AppPreferences preferences;

   public BillingState(AppPreferences preferences) {
      this.preferences = preferences;
   }

   public final void setSupported(boolean supported) {
      // The flag is written at once; both true and false overwrite the stored value.
      this.preferences.setChangeAllowed(supported);
   }
}
