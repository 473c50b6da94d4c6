/*
 * Declares the single method through which a ShoppingCartActivity instance receives injected
 * dependencies.
 */
package com.elrafen.shoppingcart;

public interface ShoppingCartActivity_GeneratedInjector {
  void injectShoppingCartActivity(ShoppingCartActivity shoppingCartActivity);
}
