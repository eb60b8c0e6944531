/*
 * Stand-in for the in-app billing helper library, which is not available here: a purchase.
 */
package com.a.a.a;

public class m {
   private final String sku;

   public m(String sku) {
      this.sku = sku;
   }

   /** The sku bought. */
   public String a() {
      return this.sku;
   }
}
