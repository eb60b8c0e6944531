/*
 * Stand-in for the in-app billing helper library, which is not available here, and for the store
 * behind it: it answers unpaid. Setup succeeds, a query finds no purchase and a purchase flow ends
 * unpaid with code 4, item unavailable. Only a test's own call to recordPurchase records a
 * purchase; the key is not checked, since there is nothing to verify.
 */
package com.billing.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.a.a.a.i;
import com.a.a.a.k;
import com.a.a.a.m;
import com.store.billing.util.PurchaseInventory;
import com.store.billing.util.QueryInventoryListener;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
   private static final Set<String> purchases = new HashSet<String>();

   public BillingHelper(Context context, String key) {
   }

   /**
    * Records a purchase of sku, as a store would after a payment. For tests.
    */
   public static void recordPurchase(String sku) {
      purchases.add(sku);
   }

   /**
    * Forgets every recorded purchase. For tests.
    */
   public static void clearPurchases() {
      purchases.clear();
   }

   public void startSetup(i listener) {
      listener.a(new k(0, "Setup successful."));
   }

   /**
    * Queries the purchases.
    */
   public void a(QueryInventoryListener listener) {
      listener.onQueryFinished(new k(0, "Inventory refresh successful."), new PurchaseInventory(purchases));
   }

   /**
    * Hands back a recorded purchase of sku; anything else ends unpaid.
    */
   public void launchPurchaseFlow(Activity activity, String sku, OnPurchaseFinishedListener listener, String extraData) {
      if (purchases.contains(sku)) {
         listener.a(new k(0, "Success"), new m(sku));
      } else {
         listener.a(new k(4, "Item unavailable"), null);
      }
   }

   /**
    * No store screen is ever started, so no result is the helper's.
    */
   public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
      return false;
   }

   /**
    * Nothing is bound, so there is nothing to release.
    */
   public void dispose() {
   }
}
