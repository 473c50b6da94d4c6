/*
 * Supplies AccountsMembersInfoUIStateMapperImpl objects to Dagger. get delegates to newInstance,
 * which calls the no-argument constructor, so each get returns a new mapper.
 */
package com.elrafen.core.mapper.mapperstate;

import dagger.internal.Factory;

public final class AccountsMembersInfoUIStateMapperImpl_Factory implements Factory<AccountsMembersInfoUIStateMapperImpl> {
  @Override
  public AccountsMembersInfoUIStateMapperImpl get() {
    return newInstance();
  }

  public static AccountsMembersInfoUIStateMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountsMembersInfoUIStateMapperImpl newInstance() {
    return new AccountsMembersInfoUIStateMapperImpl();
  }

  /**
   * This holder defers creating the single shared factory until create first touches it, using JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    static final AccountsMembersInfoUIStateMapperImpl_Factory INSTANCE = new AccountsMembersInfoUIStateMapperImpl_Factory();
  }
}
