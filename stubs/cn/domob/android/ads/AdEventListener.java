/*
 * Stand-in for the ad SDK, which is not available here: the listener of an AdView's events. The
 * stand-in AdView shows no ads, so none of these is ever called.
 */
package cn.domob.android.ads;

import android.content.Context;

public interface AdEventListener {
   void onAdClicked(AdView adView);

   void onAdFailed(AdView adView, AdManager.ErrorCode errorCode);

   void onAdOverlayDismissed(AdView adView);

   void onAdOverlayPresented(AdView adView);

   Context onAdRequiresCurrentContext();

   void onEventAdReturned(AdView adView);

   void onLeaveApplication(AdView adView);
}
