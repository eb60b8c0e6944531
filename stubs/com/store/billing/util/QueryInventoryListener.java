/*
 * Stand-in for the in-app billing helper library, which is not available here: the listener of a
 * purchase query (BillingHelper.a).
 */
package com.store.billing.util;

public interface QueryInventoryListener {
   void onQueryFinished(QueryResult result, PurchaseInventory inventory);
}
