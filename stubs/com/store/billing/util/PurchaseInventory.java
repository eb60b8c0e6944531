/*
 * Stand-in for the in-app billing helper library, which is not available here: the purchases a
 * query found.
 */
package com.store.billing.util;

import com.a.a.a.m;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PurchaseInventory {
   private final Map<String, m> purchases = new HashMap<String, m>();

   public PurchaseInventory(Collection<String> skus) {
      for (String sku : skus) {
         this.purchases.put(sku, new m(sku));
      }
   }

   /**
    * The purchase of sku, or null when it was not bought.
    */
   public m getPurchase(String sku) {
      return this.purchases.get(sku);
   }
}
