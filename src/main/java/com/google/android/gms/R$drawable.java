/*
 * Maps drawable image names to fixed integer ids, one public static final int per image; the class
 * has no methods, constructors or mutable state, so other code only reads these constants.
 */
package com.google.android.gms;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it,
 * and a changed number here only reaches code that is recompiled.
 */
public final class R$drawable {
   /**
    * Values rise by one per field through the pressed_light entry; each id must differ from every
    * other drawable id so that a lookup by number finds one image.
    */
   public static final int common_full_open_on_phone = 2130837513;
   public static final int common_ic_googleplayservices = 2130837514;
   public static final int common_signin_btn_icon_dark = 2130837515;
   public static final int common_signin_btn_icon_disabled_dark = 2130837516;
   public static final int common_signin_btn_icon_disabled_focus_dark = 2130837517;
   public static final int common_signin_btn_icon_disabled_focus_light = 2130837518;
   public static final int common_signin_btn_icon_disabled_light = 2130837519;
   public static final int common_signin_btn_icon_focus_dark = 2130837520;
   public static final int common_signin_btn_icon_focus_light = 2130837521;
   public static final int common_signin_btn_icon_light = 2130837522;
   public static final int common_signin_btn_icon_normal_dark = 2130837523;
   public static final int common_signin_btn_icon_normal_light = 2130837524;
   public static final int common_signin_btn_icon_pressed_dark = 2130837525;
   public static final int common_signin_btn_icon_pressed_light = 2130837526;
   public static final int common_signin_btn_text_dark = 2130837527;
   public static final int common_signin_btn_text_disabled_dark = 2130837528;
   public static final int common_signin_btn_text_disabled_focus_dark = 2130837529;
   public static final int common_signin_btn_text_disabled_focus_light = 2130837530;
   public static final int common_signin_btn_text_disabled_light = 2130837531;
   public static final int common_signin_btn_text_focus_dark = 2130837532;
   public static final int common_signin_btn_text_focus_light = 2130837533;
   public static final int common_signin_btn_text_light = 2130837534;
   public static final int common_signin_btn_text_normal_dark = 2130837535;
   public static final int common_signin_btn_text_normal_light = 2130837536;
   public static final int common_signin_btn_text_pressed_dark = 2130837537;
   public static final int common_signin_btn_text_pressed_light = 2130837538;
   /**
    * The numbering jumps from 2130837538 to 2130837547 here, so code should not derive an id by
    * adding an offset to another field.
    */
   public static final int ic_plusone_medium_off_client = 2130837547;
   public static final int ic_plusone_small_off_client = 2130837548;
   public static final int ic_plusone_standard_off_client = 2130837549;
   public static final int ic_plusone_tall_off_client = 2130837550;
   /**
    * The dark and light variants sit on adjacent ids, but nothing in the class ties them together,
    * so callers choose one by name.
    */
   public static final int powered_by_google_dark = 2130837558;
   public static final int powered_by_google_light = 2130837559;
}
