/*
 * Creates SizingClassesViewModel, whose constructor takes no arguments, so the factory holds no
 * providers. create returns one shared factory from InstanceHolder. Each get still builds a new
 * ViewModel through newInstance.
 */
package com.elrafen.gomotion.costume.sizingtool;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SizingClassesViewModel_Factory implements Factory<SizingClassesViewModel> {
  @Override
  public SizingClassesViewModel get() {
    return newInstance();
  }

  public static SizingClassesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SizingClassesViewModel newInstance() {
    return new SizingClassesViewModel();
  }

  private static final class InstanceHolder {
    static final SizingClassesViewModel_Factory INSTANCE = new SizingClassesViewModel_Factory();
  }
}
