/*
 * Stand-in for the in-app billing helper library, which is not available here: the listener of the
 * helper's setup (BillingHelper.startSetup).
 */
package com.a.a.a;

public interface i {
   void a(k result);
}
