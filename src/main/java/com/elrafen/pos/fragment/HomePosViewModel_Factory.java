/*
 * Creates HomePosViewModel instances, which take no dependencies; create() returns one shared
 * factory held in InstanceHolder, while every get() builds a fresh view model.
 */
package com.elrafen.pos.fragment;

import dagger.internal.Factory;

public final class HomePosViewModel_Factory implements Factory<HomePosViewModel> {
  @Override
  public HomePosViewModel get() {
    return newInstance();
  }

  public static HomePosViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomePosViewModel newInstance() {
    return new HomePosViewModel();
  }

  private static final class InstanceHolder {
    static final HomePosViewModel_Factory INSTANCE = new HomePosViewModel_Factory();
  }
}
