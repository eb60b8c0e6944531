/*
 * Drives the home screen widgets through Robolectric's ShadowAppWidgetManager and checks that
 * their buttons open the ChangeWallpaper screen, then how that screen behaves. For the small
 * widget, each of the three styles is picked in WidgetConfig, and the widget's view is checked
 * before and after the provider's next onUpdate. ChangeWallpaper is started as the widget would
 * start it. By default it hands the change to ChangeWallpaperService and finishes; with
 * BACKGROUND_CHANGE off it changes the wallpaper itself; with no images it shows a toast.
 */
package com.aws.WallpaperAutoSet;

import static com.solrodor.android.Components.TestImages.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.aws.WallpaperAutoSet.Activities.ChangeWallpaper;
import com.aws.WallpaperAutoSet.Activities.WidgetConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The small widget's three styles, the big widget, and the ChangeWallpaper screen a tap opens. */
public class WidgetTest extends BackgroundTestBase {

   private ShadowAppWidgetManager widgets() {
      return shadowOf(AppWidgetManager.getInstance(this.app));
   }

   /** Taps the button and returns the screen that the tap asks for. */
   private Intent tap(View button) {
      // idle runs the click's posted work, so the started intent is recorded before it is read.
      button.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // Null if the tap started no activity, which then makes the caller fail with
      // NullPointerException.
      return shadowOf(this.app).getNextStartedActivity();
   }

   private void assertOpensChangeWallpaper(View button) {
      assertEquals(ChangeWallpaper.class.getName(), this.tap(button).getComponent().getClassName());
   }

   @Test
   public void smallWidgetKeepsTheStyleChosenInWidgetConfig() {
      // The button to press for each style: styles 0 and 1 share changeWallpaperButton, and style
      // 2 has changeWallpaperButton2.
      int[] buttons = {R.id.changeWallpaperButton, R.id.changeWallpaperButton, R.id.changeWallpaperButton2};
      // Style 2 has its own layout, which the host inflates anew.
      this.widgets().setAlwaysRecreateViewsDuringUpdate(true);
      for (int style = 0; style < 3; style++) {
         int id = this.widgets().createWidget(ChangeWallpaperProvider.class, R.layout.widget_layout);
         Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
         WidgetConfig config = Robolectric.buildActivity(WidgetConfig.class, configure).setup().get();
         // The list row index is the style number.
         shadowOf(config.getListView()).performItemClick(style);
         assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
         // WidgetConfig has to return the id of the widget it was started for, as the widget
         // configuration protocol asks.
         assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
         this.assertOpensChangeWallpaper(this.widgets().getViewFor(id).findViewById(buttons[style]));

         // The provider's next update draws the same style.
         this.widgets().getAppWidgetProviderFor(id).onUpdate(this.app, AppWidgetManager.getInstance(this.app), new int[] {id});
         this.assertOpensChangeWallpaper(this.widgets().getViewFor(id).findViewById(buttons[style]));
      }
   }

   @Test
   public void bigWidgetButtonAndTextOpenChangeWallpaper() {
      int id = this.widgets().createWidget(ChangeWallpaperBigProvider.class, R.layout.big_widget_layout);
      View view = this.widgets().getViewFor(id);
      this.assertOpensChangeWallpaper(view.findViewById(R.id.changeWallpaperButton));
      this.assertOpensChangeWallpaper(view.findViewById(R.id.widgetText));
   }

   @Test
   public void changeWallpaperChangesItselfOrHandsToTheService() throws Exception {
      String red = this.image("a.png", 40, 30, Color.RED);
      String green = this.image("b.png", 40, 30, Color.GREEN);
      this.chooseFolder();

      // Background change (the default): the service changes it and the screen closes at once.
      ChangeWallpaper screen = Robolectric.buildActivity(ChangeWallpaper.class).setup().get();
      // With the default setting the screen already finishes within setup.
      assertTrue(screen.isFinishing());
      assertEquals("Widget click", this.runChangeService());
      assertEquals(red, this.current());

      this.settings.edit().putBoolean("BACKGROUND_CHANGE", false).commit();
      ChangeWallpaper foreground = Robolectric.buildActivity(ChangeWallpaper.class).setup().get();
      // In the foreground the change runs while the screen is open, so the looper is run until the
      // screen finishes.
      waitUntil(() -> foreground.isFinishing());
      assertNull(this.nextStarted(ChangeWallpaperService.class));
      // The second change moves on from red to green.
      assertEquals(green, this.current());
      this.assertWallpaperColor(Color.GREEN);
   }

   @Test
   public void changeWallpaperWithoutImagesSaysNoFiles() {
      // No images were written and no folder was chosen in this test.
      ChangeWallpaper screen = Robolectric.buildActivity(ChangeWallpaper.class).setup().get();
      assertTrue(screen.isFinishing());
      assertEquals(this.app.getString(R.string.no_files), ShadowToast.getTextOfLatestToast());
      assertNull(this.nextStarted(ChangeWallpaperService.class));
   }
}
