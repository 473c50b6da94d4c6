/*
 * Creates SizingToolViewModel, whose constructor takes no arguments, so the factory holds no
 * providers. create returns one shared factory from InstanceHolder, and each get builds a new
 * ViewModel.
 */
package com.elrafen.gomotion.costume.sizingtool;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SizingToolViewModel_Factory implements Factory<SizingToolViewModel> {
  @Override
  public SizingToolViewModel get() {
    return newInstance();
  }

  public static SizingToolViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SizingToolViewModel newInstance() {
    return new SizingToolViewModel();
  }

  private static final class InstanceHolder {
    static final SizingToolViewModel_Factory INSTANCE = new SizingToolViewModel_Factory();
  }
}
