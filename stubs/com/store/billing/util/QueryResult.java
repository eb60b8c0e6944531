/*
 * Stand-in for the in-app billing helper library, which is not available here: the result of a
 * billing request. com.a.a.a.k is the same result under the library's shrunk name.
 */
package com.store.billing.util;

/**
 * A response code, 0 for success, and its message.
 */
public class QueryResult {
   protected final int response;
   protected final String message;

   public QueryResult(int response, String message) {
      this.response = response;
      this.message = message;
   }

   public boolean isFailure() {
      return this.response != 0;
   }
}
