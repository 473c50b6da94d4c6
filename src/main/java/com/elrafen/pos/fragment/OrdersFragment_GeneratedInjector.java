/*
 * Contract through which the Dagger component injects dependencies into an OrdersFragment.
 */
package com.elrafen.pos.fragment;

public interface OrdersFragment_GeneratedInjector {
  void injectOrdersFragment(OrdersFragment ordersFragment);
}
