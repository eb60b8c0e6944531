/*
 * Handles the store's inventory reply. On success it stores whether the remove_ads purchase is
 * present. An owner of that purchase sees a thank-you toast. Others see a donation hint naming the
 * settings and remove-ads labels, but only while the stored count is 3 or less, and each showing
 * adds one to it.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.widget.Toast;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.R;
import com.store.billing.util.PurchaseInventory;
import com.store.billing.util.QueryInventoryListener;
import com.store.billing.util.QueryResult;

final class PurchaseCheckListener implements QueryInventoryListener {
	final FolderSelecter folderSelecter;
	PurchaseCheckListener(FolderSelecter folderSelecter) { this.folderSelecter = folderSelecter; }
	@Override
	public final void onQueryFinished(QueryResult response, PurchaseInventory inv) {
		// A failed query changes nothing, so the stored flag keeps its old value.
		if (!response.isFailure()) {
			boolean adsRemoved = inv.getPurchase("remove_ads") != null;
			AppPreferences prefs = (AppPreferences) folderSelecter.app.getAppSettings();
			prefs.setAdsRemoved(adsRemoved);
			if (adsRemoved) {
				String m = folderSelecter.getString(R.string.donation_verified);
				Toast.makeText(folderSelecter, m, Toast.LENGTH_LONG).show();
			} else if (prefs.getConsiderShowCount() <= 3) {
				String m = String.format(folderSelecter.getString(R.string.consider_donation), folderSelecter.getResources().getString(R.string.settings),
					folderSelecter.getResources().getString(R.string.remove_ads));
				Toast.makeText(folderSelecter, m, Toast.LENGTH_LONG).show();
				prefs.incrementConsiderShowCount();
			}
		}
	}
}
