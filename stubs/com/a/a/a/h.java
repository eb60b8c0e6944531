/*
 * Stand-in for the in-app billing helper library, which is not available here: its shrunk name for
 * the purchase listener, which is com.billing.store.util.OnPurchaseFinishedListener.
 */
package com.a.a.a;

import com.billing.store.util.OnPurchaseFinishedListener;

public interface h extends OnPurchaseFinishedListener {
}
