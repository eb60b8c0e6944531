/*
 * Stand-in for the ad SDK, which is not available here: only its error code type, which
 * AdEventListener.onAdFailed names.
 */
package cn.domob.android.ads;

public class AdManager {
   public enum ErrorCode {
   }
}
