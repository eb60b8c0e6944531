/*
 * Stand-in for the in-app billing helper library, which is not available here: the listener of a
 * purchase flow. com.a.a.a.h is the same listener under the library's shrunk name.
 */
package com.billing.store.util;

import com.a.a.a.k;
import com.a.a.a.m;

public interface OnPurchaseFinishedListener {
   /**
    * purchase is null when the purchase did not go through.
    */
   void a(k result, m purchase);
}
