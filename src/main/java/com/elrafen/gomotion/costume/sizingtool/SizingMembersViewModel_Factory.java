/*
 * Creates SizingMembersViewModel, whose constructor takes no arguments, so the factory holds no
 * providers. create returns one shared factory from InstanceHolder. Each get still builds a new
 * ViewModel through newInstance.
 */
package com.elrafen.gomotion.costume.sizingtool;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SizingMembersViewModel_Factory implements Factory<SizingMembersViewModel> {
  @Override
  public SizingMembersViewModel get() {
    return newInstance();
  }

  public static SizingMembersViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SizingMembersViewModel newInstance() {
    return new SizingMembersViewModel();
  }

  private static final class InstanceHolder {
    static final SizingMembersViewModel_Factory INSTANCE = new SizingMembersViewModel_Factory();
  }
}
