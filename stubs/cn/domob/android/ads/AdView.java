/*
 * Stand-in for the ad SDK, which is not available here: an ad view that requests and shows no ads,
 * an empty FrameLayout.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
   public AdView(Context context) {
      super(context);
   }

   /**
    * No ad is requested, so the listener is never called.
    */
   public void setAdEventListener(AdEventListener listener) {
   }
}
