/*
 * Lists image folders as rows that show a thumbnail, a title with the folder name and image count,
 * the path, and a check icon. The adapter tracks which folder paths are checked in a set, seeded
 * from the constructor array and changed by toggleChecked and clearChecks. createItemView draws
 * the icon from the set when a row is built, and onRowUpdated draws it again later. Rows carry
 * their path as a tag and icons carry checkTag, which is how clearChecks finds them in the list
 * view.
 */
package com.aws.WallpaperAutoSet.Objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.MediaItem;
import com.solrodor.android.Components.UI.FolderImageView;
import com.solrodor.android.Components.UI.ImageFolderAdapter;
import com.solrodor.android.Components.util.FileUtils;
import com.solrodor.android.Components.util.ScreenUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class CheckableFolderAdapter extends ImageFolderAdapter {
   /**
    * This tag value locates the check icon inside a row.
    */
   public static String checkTag = "CheckTag";
   private WPCApplication app = null;
   private Set checkedPaths = null;

   public CheckableFolderAdapter(Context context, ApplicationBase application, View view, String[] checked) {
      super(context, application, view);
      this.app = (WPCApplication)application;
      // Duplicate paths in checked collapse into one entry, and a null array makes Arrays.asList
      // throw.
      this.checkedPaths = new HashSet();
      this.checkedPaths.addAll(Arrays.asList(checked));
   }

   @Override
   protected final ViewGroup createItemView(Context context, String path, Bitmap thumbnail) {
      LinearLayout row = new LinearLayout(context);
      row.setPadding(4, 4, 4, 4);
      TextView titleView = this.createTitleView(context);
      TextView subtitleView = this.createSubtitleView(context);
      LinearLayout textLayout = new LinearLayout(context);
      textLayout.setOrientation(LinearLayout.VERTICAL);
      // Weight 1 lets the text column take the width left between the thumbnail and the check
      // icon.
      textLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
      textLayout.setPadding(8, 4, 8, 4);
      textLayout.addView(titleView);
      textLayout.addView(subtitleView);
      // Ids 2, 1 and 3 mark the text, image and check columns of a row.
      textLayout.setId(2);
      FolderImageView imageView = new FolderImageView(context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.thumbSize, this.thumbSize);
      imageView.setLayoutParams(params);
      imageView.setTag(this.imageTag);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      LinearLayout imageLayout = new LinearLayout(context);
      imageLayout.setOrientation(LinearLayout.HORIZONTAL);
      params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      imageLayout.setLayoutParams(params);
      params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      imageLayout.setLayoutParams(params);
      imageLayout.addView(imageView);
      imageLayout.setId(1);
      // With a null path the row gets no text, no tag and no image.
      if(path != null) {
         titleView.setText(FileUtils.getBaseName(path) + " (" + FileUtils.countImages(path) + ")");
         subtitleView.setText(path);
         // The path tag lets clearChecks locate this row through findViewWithTag.
         row.setTag(path);
         if(thumbnail != null) {
            imageView.setImageBitmap(thumbnail);
         } else {
            // When there is no thumbnail, the row shows the placeholder drawable that
            // WPCApplication.onCreate assigns.
            imageView.setImageResource(this.placeholderResId);
         }
      }

      // The icon's edge length comes from ScreenUtils.getQuarterDensityDpi and is used for both
      // width and height.
      int checkSize = ScreenUtils.getQuarterDensityDpi(this.app);
      params = new LinearLayout.LayoutParams(checkSize, checkSize);
      ImageView checkView = new ImageView(context);
      if(this.checkedPaths.contains(path)) {
         checkView.setImageResource(R.drawable.btn_check_on);
      } else {
         checkView.setImageResource(R.drawable.btn_check_off);
      }

      checkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      checkView.setLayoutParams(params);
      checkView.setTag(checkTag);
      LinearLayout checkLayout = new LinearLayout(context);
      checkLayout.setOrientation(LinearLayout.HORIZONTAL);
      params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.CENTER;
      checkLayout.setLayoutParams(params);
      checkLayout.addView(checkView);
      checkLayout.setId(3);
      checkLayout.setGravity(Gravity.CENTER);
      row.addView(imageLayout);
      row.addView(textLayout);
      row.addView(checkLayout);
      return row;
   }

   /**
    * Empties the set, then turns off the icons of rows found in the list view by path tag. Rows not
    * found keep their icon until onRowUpdated redraws them.
    */
   public final void clearChecks() {
      this.checkedPaths.clear();

      // Each item is cast to MediaItem, and its path must match the tag set on the row in
      // createItemView.
      for(int position = 0; position < this.getCount(); ++position) {
         MediaItem item = (MediaItem)this.getItem(position);
         ViewGroup row = (ViewGroup)this.listView.findViewWithTag(item.path);
         if(row != null) {
            ImageView checkView = (ImageView)row.findViewWithTag(checkTag);
            if(checkView != null) {
               checkView.setImageResource(R.drawable.btn_check_off);
            }
         }
      }

   }

   @Override
   protected final void onRowUpdated(ViewGroup row, int position) {
      // This relies on the row coming from createItemView, which always adds a view tagged
      // checkTag.
      ImageView checkView = (ImageView)row.findViewWithTag(checkTag);
      MediaItem item = (MediaItem)this.getItem(position);
      if(this.checkedPaths.contains(item.path)) {
         checkView.setImageResource(R.drawable.btn_check_on);
      } else {
         checkView.setImageResource(R.drawable.btn_check_off);
      }
   }

   /**
    * This changes only the set. The icon updates when onRowUpdated next runs for that row.
    */
   public final void toggleChecked(String path) {
      if(this.checkedPaths.contains(path)) {
         this.checkedPaths.remove(path);
      } else {
         this.checkedPaths.add(path);
      }

   }

   /**
    * Returns the live set, so changes made by the caller also change which rows are drawn as
    * checked.
    */
   public final Set getCheckedPaths() {
      return this.checkedPaths;
   }
}
