/*
 * Stand-in for the in-app billing helper library, which is not available here: its shrunk name for
 * the result of a billing request, which is com.store.billing.util.QueryResult.
 */
package com.a.a.a;

import com.store.billing.util.QueryResult;

public class k extends QueryResult {
   public k(int response, String message) {
      super(response, message);
   }

   /** The response code. */
   public int a() {
      return this.response;
   }

   /** The message. */
   public String b() {
      return this.message;
   }

   /** Success. */
   public boolean c() {
      return !this.isFailure();
   }

   /** Failure. */
   public boolean d() {
      return this.isFailure();
   }
}
